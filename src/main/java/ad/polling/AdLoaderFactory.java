package ad.polling;

public class AdLoaderFactory {
    /** A loader for the placement, or null when the slot has no format or ad id. */
    public static AdLoader create(AdFormat format, String name, String adId) {
        if (format == null || adId == null) {
            return null;
        }
        return new AdLoader(format, name, adId);
    }
}
