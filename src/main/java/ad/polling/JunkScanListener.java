/*
 * Bridge from a junk scan to JunkScanFragment. Each callback posts its work to the fragment's UI
 * handler instead of touching views itself, and the scanner reads its settings through getConfig.
 */
package ad.polling;

/** Brings a scan's reports to the scan page's rows, total and file line, on its main handler. */
public class JunkScanListener implements ScanListener {
    public final JunkScanFragment fragment;
    public final ScanConfig config;

    public JunkScanListener(JunkScanFragment fragment, ScanConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public ScanConfig getConfig() {
        return config;
    }

    @Override
    public void onScanFile(String path) {
        JunkScanFragment.getUiHandler(fragment).post(() -> JunkScanFragment.showScanningFileFrom(fragment, path));
    }

    @Override
    public void onItemFound(JunkItem item, long totalSize) {
        // Adding the item and updating the total share one post, so the row and the total change
        // in the same main-thread step.
        JunkScanFragment.getUiHandler(fragment).post(() -> {
            JunkScanFragment.addScannedItemFrom(fragment, item);
            JunkScanFragment.updateTotalJunkFrom(fragment, totalSize);
        });
    }

    @Override
    public void onTypeScanned(String typeKey) {
        JunkScanFragment.getUiHandler(fragment).post(() -> JunkScanFragment.onTypeScannedFrom(fragment, typeKey));
    }

    @Override
    public void onScanFinish(long totalSize) {
        JunkScanFragment.getUiHandler(fragment).post(() -> {
            JunkScanFragment.updateTotalJunkFrom(fragment, totalSize);
            // The finish runs here only when none is already scheduled, so it is not started
            // twice.
            if (!JunkScanFragment.isFinishScheduled(fragment)) {
                JunkScanFragment.runScheduledFinish(fragment);
            }
        });
    }
}
