package ad.polling;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The junk the scan page shows and the kinds scanned; the result page cleans that junk. */
public class JunkStore {
    public static final JunkStore instance = new JunkStore();
    public final List<JunkItem> items = new ArrayList<>();
    public final Set<String> scannedTypes = new HashSet<>();

    public static JunkStore getInstance() {
        return instance;
    }

    /** key is the item's kind. */
    public synchronized void addItem(String key, JunkItem item) {
        items.add(item);
    }

    public synchronized void markTypeScanned(String key) {
        scannedTypes.add(key);
    }

    public synchronized void reset() {
        items.clear();
        scannedTypes.clear();
    }

    public synchronized List<JunkItem> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized long getTotalSize() {
        long total = 0;
        for (JunkItem item : items) {
            total += item.getSize();
        }
        return total;
    }
}
