package ad.polling;

/** A placement of the ad network: its code id and the format it serves. */
public class AdPlacement {
    public final String adId;
    public final AdFormat format;

    public AdPlacement(String adId, AdFormat format) {
        this.adId = adId;
        this.format = format;
    }

    public static AdPlacement of(String adId, AdFormat format) {
        return new AdPlacement(adId, format);
    }
}
