package common;

import java.io.File;

/** Told of each file a storage walk finds, on the main thread. */
public interface FileCallback {
    void onFileFound(File file);
}
