package ad.polling;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A file of the list by age, with its group and whether it is checked. */
public class FileItemEntity {
    public final FileInfo info;
    public final AgeGroupItem group;
    public boolean checked;

    /** Bit 4 of mask: checked takes its default, false. */
    public FileItemEntity(FileInfo info, AgeGroupItem group, boolean checked, int mask, DefaultConstructorMarker marker) {
        this.info = info;
        this.group = group;
        this.checked = (mask & 4) == 0 && checked;
    }
}
