package ad.polling;

/** A file's path, name, length and last change. */
public class FileInfo {
    public final String path;
    public final String name;
    public final long size;
    public final long lastModified;

    public FileInfo(String path, String name, long size, long lastModified) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
    }

    public long getLastModified() {
        return lastModified;
    }
}
