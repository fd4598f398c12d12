package ad.polling;

import java.io.File;

public class FileInfoFactory {
    public static FileInfo create(String path) {
        File file = new File(path);
        return new FileInfo(path, file.getName(), file.length(), file.lastModified());
    }
}
