package ad.polling;

import java.util.HashMap;

/**
 * Five-digit interstitial slot ids (the error codes of ResultCodeMapper's V1 table) to
 * placements.
 */
public class InterstitialImportSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
    static {
        AdPlacement placement = AdPlacement.of("YOUR_AD_CODE_ID_13", AdFormat.INTERSTITIAL_FULL_SCREEN);
        AdPlacement placement2 = AdPlacement.of("YOUR_AD_CODE_ID_14", AdFormat.INTERSTITIAL_FULL_SCREEN);
        for (int i = 1; i <= 13; i++) {
            slotMap.put(String.format("300%02d", i), placement);
        }
        slotMap.put("30100", placement2);
        slotMap.put("30101", placement2);
    }

    /** Maps the feature slots 30001–30013 to "30101"; other ids come back unchanged. */
    public static String normalizeInterstitialSlot(String slot) {
        int pos = Integer.parseInt(slot);
        return pos >= 30001 && pos <= 30013 ? "30101" : slot;
    }
}
