/*
 * Holds the last background scan's apps in one shared field; setResults stores a copy, so later
 * changes to the caller's list do not reach it.
 */
package ad.polling;

import java.util.ArrayList;
import java.util.List;

/** The apps of the last background scan. */
public class ScanResultHolder {
    public static volatile List<AppInfo> results = new ArrayList<>();

    public static List<AppInfo> getResults() {
        return results;
    }

    public static void setResults(List<AppInfo> apps) {
        results = new ArrayList<>(apps);
    }
}
