package ad.polling;

import java.util.HashMap;

/** Five-digit splash slot ids to placements. */
public class SplashImportSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
    static {
        slotMap.put("50001", AdPlacement.of("YOUR_AD_CODE_ID_15", AdFormat.SPLASH));
    }
}
