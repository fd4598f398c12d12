/*
 * Mutable holder for a resolved slot: ad id, format, refresh interval, last load time and enabled
 * flag.
 */
package ad.polling;

public class AdSlotInfo {
    public String name;
    public String adId;
    public AdFormat format;
    public long intervalMs;
    public long lastLoadTime = 0;
    public boolean enabled;
}
