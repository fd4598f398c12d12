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

    public static final String[] VIDEO = {".mp4", ".3gp", ".mov"};
    public static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    public static File root() {
        return new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
    }

    public static List<String> rubbish(FileListener listener) {
        List<String> paths = new ArrayList<>();
        for (String dir : new String[]{"xlog", "crash", "CDNTemp", "CheckResUpdate"}) {
            walk(new File(root(), dir), null, paths, listener);
        }
        walkAccounts("cache", null, paths, listener);
        return paths;
    }

    /** Cached icons: avatars and mini-program icons. */
    public static List<String> cache(FileListener listener) {
        List<String> paths = new ArrayList<>();
        walk(new File(root(), "wxacache"), null, paths, listener);
        walkAccounts("avatar", null, paths, listener);
        return paths;
    }

    public static List<String> chatVideo() {
        return walkAccounts("video", VIDEO, new ArrayList<>(), null);
    }

    public static List<String> chatImage() {
        return walkAccounts("image2", null, new ArrayList<>(), null);
    }

    public static List<String> voice2() {
        return walkAccounts("voice2", null, new ArrayList<>(), null);
    }

    /** Taken with WeChat's camera. */
    public static List<String> captureVideo() {
        return walk(new File(root(), "WeChat"), VIDEO, new ArrayList<>(), null);
    }

    public static List<String> captureImage() {
        return walk(new File(root(), "WeChat"), IMAGE, new ArrayList<>(), null);
    }

    /** Saved from chats to the phone. */
    public static List<String> savedVideo() {
        return walk(new File(root(), "WeiXin"), VIDEO, new ArrayList<>(), null);
    }

    public static List<String> savedImage() {
        return walk(new File(root(), "WeiXin"), IMAGE, new ArrayList<>(), null);
    }

    public static List<String> receiveFiles() {
        return walk(new File(root(), "Download"), null, new ArrayList<>(), null);
    }

    /** The file list page's files: the received files. */
    public static List<String> getFilePaths() {
        return receiveFiles();
    }

    public static long getTotalSize(List<String> paths) {
        long total = 0;
        if (paths != null) {
            for (String path : paths) {
                total += new File(path).length();
            }
        }
        return total;
    }

    public static List<String> walkAccounts(String dir, String[] suffixes, List<String> paths, FileListener listener) {
        File[] accounts = root().listFiles();
        if (accounts != null) {
            for (File account : accounts) {
                if (account.getName().length() == 32) {
                    walk(new File(account, dir), suffixes, paths, listener);
                }
            }
        }
        return paths;
    }

    /** Adds the files under dir (those ending in one of suffixes, or all when null). */
    public static List<String> walk(File dir, String[] suffixes, List<String> paths, FileListener listener) {
        File[] files = dir.listFiles();
        if (files == null) return paths;
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, suffixes, paths, listener);
            } else if (matches(file.getName().toLowerCase(), suffixes)) {
                paths.add(file.getPath());
                if (listener != null) listener.onFile(file);
            }
        }
        return paths;
    }

    public static boolean matches(String name, String[] suffixes) {
        if (suffixes == null) return true;
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) return true;
        }
        return false;
    }
}
