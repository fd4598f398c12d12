package ad.polling;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A checkable row of the scan page: icon, title, summary and the size of its files. */
public class ScanSubItemData {
    public final int icon;
    public final int title;
    public final int summary;
    public final long size;
    public final ScanModel page;
    public final boolean checked;

    /** Bit 32 of mask: checked takes its default, true. */
    public ScanSubItemData(int icon, int title, int summary, long size, ScanModel page, boolean checked,
                           int mask, DefaultConstructorMarker marker) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.size = size;
        this.page = page;
        this.checked = (mask & 32) != 0 || checked;
    }
}
