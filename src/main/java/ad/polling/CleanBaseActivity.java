package ad.polling;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Base of the result pages: the page name, the open type, and the page event, logged as the page
 * is created with the values the page adds in fillAnalytics. onPageReady follows its onCreate.
 */
public abstract class CleanBaseActivity extends BaseActivity {
    public abstract String pageName();

    public abstract void fillAnalytics(HashMap<String, Object> event);

    public abstract void onPageReady();

    public int openType() {
        return getOpenType();
    }

    @Override
    public String getPageName() {
        return pageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, Object> event = new HashMap<>();
        event.put("page", getPageName());
        event.put("open_type", openType());
        event.put("from_source", getSourcePage());
        event.put("root_source", getRootSource());
        fillAnalytics(event);
        EventLogger.logEvent("page_show", event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPageReady();
    }
}
