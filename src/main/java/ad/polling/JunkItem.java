package ad.polling;

/** One piece of junk: its kind, its file or folder (a process's package for memory) and its size. */
public class JunkItem {
    public final String typeKey;
    public final String path;
    public final long size;

    public JunkItem(String typeKey, String path, long size) {
        this.typeKey = typeKey;
        this.path = path;
        this.size = size;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public long getSize() {
        return size;
    }
}
