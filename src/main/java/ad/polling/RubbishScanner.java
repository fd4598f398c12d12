/*
 * Collects file paths from fixed folders under the messaging app's external storage area, one list
 * per category, using a recursive walk that can filter on name endings. Per-account categories
 * repeat the walk inside each account folder. A listener, when one is passed, hears of each file
 * as it is added. getTotalSize adds up the lengths of a returned list.
 */
package ad.polling;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks WeChat's folders under external storage (tencent/MicroMsg), one list of file paths per
 * category. Account folders are the 32-character ones under MicroMsg.
 */
public class RubbishScanner {
    public interface FileListener {
        void onFile(File file);
    }

    /**
     * Names are lowercased before the suffix test, so these endings must stay lower case.
     */
    public static final String[] VIDEO = {".mp4", ".3gp", ".mov"};
    public static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    public static File dir(String name) {
        return new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/" + name);
    }

    public static List<String> rubbish(FileListener listener) {
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"xlog", "crash", "CDNTemp", "CheckResUpdate"}) {
            // The four shared folders are walked first, then each account's cache folder, and all
            // results go into one list.
            walk(dir(name), null, paths, listener);
        }
        return walkAccounts("cache", null, paths, listener);
    }

    /** Cached icons: avatars and mini-program icons. */
    public static List<String> cache(FileListener listener) {
        // The mini-program cache is walked first, and the same list is then extended with each
        // account's avatar folder.
        return walkAccounts("avatar", null, walk(dir("wxacache"), null, new ArrayList<>(), listener), listener);
    }

    public static List<String> chatVideo() {
        return walkAccounts("video", VIDEO, new ArrayList<>(), null);
    }

    public static List<String> chatImage() {
        return walkAccounts("image2", null, new ArrayList<>(), null);
    }

    public static List<String> chatVoice() {
        return walkAccounts("voice2", null, new ArrayList<>(), null);
    }

    /** Taken with WeChat's camera. */
    public static List<String> captureVideo() {
        // The capture and saved folders are each walked twice, once per suffix set. A file that
        // matches neither set appears in neither list.
        return walk(dir("WeChat"), VIDEO, new ArrayList<>(), null);
    }

    public static List<String> captureImage() {
        return walk(dir("WeChat"), IMAGE, new ArrayList<>(), null);
    }

    /** Saved from chats to the phone. */
    public static List<String> savedVideo() {
        return walk(dir("WeiXin"), VIDEO, new ArrayList<>(), null);
    }

    public static List<String> savedImage() {
        return walk(dir("WeiXin"), IMAGE, new ArrayList<>(), null);
    }

    public static List<String> receiveFiles() {
        return walk(dir("Download"), null, new ArrayList<>(), null);
    }

    /** The file list page's files: the received files, newest first. */
    public static List<String> getFilePaths() {
        List<String> paths = receiveFiles();
        // Comparing b before a sorts newest first. A file that no longer exists has lastModified
        // 0, so it sorts last.
        paths.sort((a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
        return paths;
    }

    public static long getTotalSize(List<String> paths) {
        long total = 0;
        // A null list counts as empty and gives 0.
        for (String path : paths == null ? new ArrayList<String>() : paths) {
            total += new File(path).length();
        }
        return total;
    }

    public static List<String> walkAccounts(String name, String[] suffixes, List<String> paths, FileListener listener) {
        // A missing or unreadable root gives null, which is treated as no accounts.
        File[] accounts = dir("").listFiles();
        for (File account : accounts == null ? new File[0] : accounts) {
            // Only names of exactly 32 characters count as accounts, so a 31-character folder is
            // skipped.
            if (account.getName().length() == 32) walk(new File(account, name), suffixes, paths, listener);
        }
        return paths;
    }

    /** Adds the files under dir that end in one of suffixes (all files when null). */
    public static List<String> walk(File dir, String[] suffixes, List<String> paths, FileListener listener) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            // With no suffixes, every file matches. Otherwise any one matching ending is enough.
            boolean match = suffixes == null;
            for (String suffix : suffixes == null ? new String[0] : suffixes) {
                match |= file.getName().toLowerCase().endsWith(suffix);
            }
            // Folders are always entered whatever their name, because the suffix test applies only
            // to files.
            if (file.isDirectory()) {
                walk(file, suffixes, paths, listener);
            } else if (match) {
                paths.add(file.getPath());
                // The listener hears of a file only after its path is already in the list.
                if (listener != null) listener.onFile(file);
            }
        }
        return paths;
    }
}
