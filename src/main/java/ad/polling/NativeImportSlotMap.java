package ad.polling;

import java.util.HashMap;

/**
 * Five-digit native slot ids (the warning codes of ResultCodeMapper's V1 table) to placements.
 */
public class NativeImportSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
    static {
        AdPlacement placement = AdPlacement.of("YOUR_AD_CODE_ID_11", AdFormat.NATIVE_TEMPLATE);
        AdPlacement placement2 = AdPlacement.of("YOUR_AD_CODE_ID_12", AdFormat.NATIVE_TEMPLATE);
        for (int i = 1; i <= 13; i++) {
            slotMap.put(String.format("200%02d", i), placement);
        }
        slotMap.put("20101", placement2);
        slotMap.put("20102", placement2);
        slotMap.put("20103", placement2);
    }

    /** Maps the feature slots 20001–20013 to "20100"; other ids come back unchanged. */
    public static String normalizeNativeSlot(String slot) {
        int pos = Integer.parseInt(slot);
        return pos >= 20001 && pos <= 20013 ? "20100" : slot;
    }
}
