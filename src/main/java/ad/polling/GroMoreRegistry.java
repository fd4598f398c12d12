/*
 * Caches one adapter per provider name in static maps and chooses between the in adapter and the
 * import adapter by the length of the slot id.
 */
package ad.polling;

import java.util.HashMap;

public class GroMoreRegistry {

    public static String inProviderName = "gromore_in";
    public static String importProviderName = "gromore_import";
    public static final HashMap<String, GroMoreAdapter> inAdapters = new HashMap<>();
    public static final HashMap<String, GroMoreAdapter> importAdapters = new HashMap<>();


    /**
     * Creates a GroMoreInSdk lazily only while inProviderName is still "gromore_in"; any other
     * name with no registered adapter yields null. The plain HashMaps are used without locking.
     */
    public static GroMoreAdapter getInAdapter(){
        GroMoreAdapter adapter = inAdapters.get(inProviderName);
        if(adapter == null && inProviderName.equalsIgnoreCase("gromore_in")){
            adapter = new GroMoreInSdk();
            inAdapters.put("gromore_in", adapter);

        }
        return adapter;
    }

    /**
     * Same lazy creation for the import side: GroMoreImportSdk is built only while the name is
     * "gromore_import", and otherwise an unregistered name yields null.
     */
    public static GroMoreAdapter getImportAdapter(){
        GroMoreAdapter adapter = importAdapters.get(importProviderName);
        if(adapter == null && importProviderName.equalsIgnoreCase("gromore_import")){
            adapter = new GroMoreImportSdk();
            importAdapters.put("gromore_import", adapter);
        }
        return adapter;
    }

    /**
     * 根据广告位置ID的长度选择适配器
     * @param slot 广告位置ID
     */

    public static GroMoreAdapter getAdapter(String slot){
        // Example: "30004" (5 characters) goes to the in adapter, while "300004" or null goes to
        // the import adapter.
        if(slot != null && slot.length() == 5){
            return getInAdapter();
        }else {
            return getImportAdapter();
        }
    }



}
