/*
 * Static table from six-digit interstitial slot ids to INTERSTITIAL_FULL_SCREEN placements, with
 * several ids sharing one placement object. normalizeInterstitialSlot folds one group of ids into
 * a single common id.
 */
package ad.polling;

import java.util.HashMap;

public class InterstitialFullScreenSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
    static {
        AdPlacement placement = AdPlacement.of("YOUR_AD_CODE_ID_3", AdFormat.INTERSTITIAL_FULL_SCREEN);
        AdPlacement placement2 = AdPlacement.of("YOUR_AD_CODE_ID_4", AdFormat.INTERSTITIAL_FULL_SCREEN);
        AdPlacement placement3 = AdPlacement.of("YOUR_AD_CODE_ID_5", AdFormat.INTERSTITIAL_FULL_SCREEN);
        AdPlacement placement4 = AdPlacement.of("YOUR_AD_CODE_ID_6", AdFormat.INTERSTITIAL_FULL_SCREEN);

        // Eight ids share the first placement; the entries below add the other three placements.
        slotMap.put("300002",placement);
        slotMap.put("300003",placement);
        slotMap.put("300005",placement);
        slotMap.put("300006",placement);
        slotMap.put("300007",placement);
        slotMap.put("300008",placement);
        slotMap.put("300009",placement);
        slotMap.put("300010",placement);

        slotMap.put("300011",placement3);
        slotMap.put("300012",placement3);

        slotMap.put("300102",placement2);

        slotMap.put("300103",placement4);
    }

    /**
     * Example: "300005" becomes "300101", and "300011" comes back unchanged. "300101" has no entry
     * in slotMap. Switching on a null String throws NullPointerException.
     */
    public static String normalizeInterstitialSlot(String slot){
        switch (slot){
            case "300002":
            case "300003":
            case "300005":
            case "300006":
            case "300007":
            case "300008":
            case "300009":
            case "300010":
                slot="300101";
                break;
        }
        return slot;
    }
}
