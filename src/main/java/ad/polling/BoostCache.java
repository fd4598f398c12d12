package ad.polling;

import java.util.ArrayList;
import java.util.List;

/** The apps the boost page chose, and the speed-up it promised, for the boost itself. */
public class BoostCache {
    public static BoostCache instance;
    public List<AppInfo> appList = new ArrayList<>();
    public int randomCount;

    public static synchronized BoostCache getInstance() {
        if (instance == null) {
            instance = new BoostCache();
        }
        return instance;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    public void setRandomCount(int randomCount) {
        this.randomCount = randomCount;
    }
}
