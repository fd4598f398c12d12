package ad.polling;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** An age group's title, with how many of its files are checked and whether all are. */
public class AgeGroupEntity {
    public final String title;
    public int checkedCount;
    public boolean checked;

    /** Bits 2 and 4 of mask: checkedCount and checked take their defaults, 0 and false. */
    public AgeGroupEntity(String title, int checkedCount, boolean checked, int mask, DefaultConstructorMarker marker) {
        this.title = title;
        this.checkedCount = (mask & 2) != 0 ? 0 : checkedCount;
        this.checked = (mask & 4) == 0 && checked;
    }
}
