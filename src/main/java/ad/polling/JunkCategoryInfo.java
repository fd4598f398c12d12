package ad.polling;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One kind of junk as its row shows it: title, icon, size found and whether its scan is done.
 * The mask works as Kotlin's default arguments: bit 4 leaves the size at 0, bit 8 the scanned
 * state at false.
 */
public class JunkCategoryInfo {
    public final int titleRes;
    public final int iconRes;
    public long size;
    public boolean scanned;

    public JunkCategoryInfo(int titleRes, int iconRes, long size, boolean scanned, int mask, DefaultConstructorMarker marker) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.size = (mask & 4) != 0 ? 0L : size;
        this.scanned = (mask & 8) == 0 && scanned;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }
}
