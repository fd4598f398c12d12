package ad.polling;

/** How a scan runs: the number of worker threads. */
public class ScanConfig {
    public int threadCount = 1;
}
