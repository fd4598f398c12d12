package ad.polling;

/** A clean that ends while the scan page shows: the page ends on the result page. */
public class JunkCleanListener implements CleanListener {
    public final JunkScanFragment fragment;

    public JunkCleanListener(JunkScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCleanFinish(long cleanedSize) {
        if (JunkScanFragment.hasRecentClean(fragment)) {
            JunkScanFragment.runScheduledFinish(fragment);
        }
    }
}
