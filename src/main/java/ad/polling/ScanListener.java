package ad.polling;

/** Hears a junk scan, from the scan's worker threads. */
public interface ScanListener {
    /** The config the listener asks the scan to run with. */
    ScanConfig getConfig();

    void onScanFile(String path);

    /** An item found, with the total found so far. */
    void onItemFound(JunkItem item, long totalSize);

    /** Every item of this kind has been found. */
    void onTypeScanned(String typeKey);

    void onScanFinish(long totalSize);
}
