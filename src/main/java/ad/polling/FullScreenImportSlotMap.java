package ad.polling;

import java.util.HashMap;

/** Five-digit full-screen slot ids to placements. */
public class FullScreenImportSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
    static {
        slotMap.put("60001", AdPlacement.of("YOUR_AD_CODE_ID_16", AdFormat.FULL_SCREEN));
    }
}
