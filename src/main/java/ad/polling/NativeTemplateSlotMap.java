/*
 * Static table from six-digit native slot ids to NATIVE_TEMPLATE placements. normalizeNativeSlot
 * folds one group of ids into a single common id.
 */
package ad.polling;

import java.util.HashMap;

public class NativeTemplateSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
    static {
        AdPlacement placement = AdPlacement.of("YOUR_AD_CODE_ID_1", AdFormat.NATIVE_TEMPLATE);
        AdPlacement placement2 = AdPlacement.of("YOUR_AD_CODE_ID_2", AdFormat.NATIVE_TEMPLATE);
        slotMap.put("200002",placement);
        slotMap.put("200003",placement);
        slotMap.put("200005",placement);
        slotMap.put("200006",placement);
        slotMap.put("200007",placement);
        slotMap.put("200008",placement);
        slotMap.put("200009",placement);
        slotMap.put("200010",placement);
        slotMap.put("200011",placement);
        slotMap.put("200012",placement);

        slotMap.put("200101",placement2);
    }

    /**
     * Example: "200005" becomes "200100". "200011" and "200012" have entries in slotMap but come
     * back unchanged. A null slot throws NullPointerException.
     */
    public static String normalizeNativeSlot(String slot){

        switch (slot){
            case "200002":
            case "200003":
            case "200005":
            case "200006":
            case "200007":
            case "200008":
            case "200009":
            case "200010":
                slot="200100";
                break;
        }
        return slot;
    }
}
