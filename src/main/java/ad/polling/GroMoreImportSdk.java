package ad.polling;

import java.util.HashMap;

/**
 * Six-digit slots: placements from the slot maps, "Im" intervals, switches from isPosEnabled.
 * Each slot keeps one AdSlotInfo, so its lastLoadTime lasts between calls.
 */
public class GroMoreImportSdk extends GroMoreInAdapter {
    public final HashMap<String, AdSlotInfo> infos = new HashMap<>();

    public GroMoreImportSdk() {
        super("gromore_import");
    }

    @Override
    public synchronized AdSlotInfo getSlotInfo(String slot) {
        AdSlotInfo info = infos.containsKey(slot) ? infos.get(slot) : new AdSlotInfo();
        if (!fillSlotInfo(slot, info)) {
            return null;
        }
        info.name = slot;
        infos.put(slot, info);
        info.enabled = GgControl.getInstance().isPosEnabled(slot);
        return info;
    }
}
