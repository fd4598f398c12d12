/*
 * As a Runnable it starts scanDirectory from the external storage root, with itself as the
 * FileCallback; as that callback it logs the path of each file it is told of.
 */
package common;

import android.os.Environment;
import android.util.Log;

import com.daldedex.cleaner.biz_virus.VirusMainActivity;

import java.io.File;

/** Walks the shared storage in the background, logging each file the scan checks. */
public class StoragePermissionCallback implements Runnable, FileCallback {
    public final VirusMainActivity activity;

    public StoragePermissionCallback(VirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanDirectory(Environment.getExternalStorageDirectory().getPath(), this);
    }

    @Override
    public void onFileFound(File file) {
        Log.d("VirusMainActivity", "scanned " + file.getPath());
    }
}
