package ad.polling;

import java.util.HashMap;

/**
 * Five-digit slots: placements from the import maps, "In" intervals, switches from isInEnabled.
 * Each slot keeps one AdSlotInfo, so its lastLoadTime lasts between calls.
 */
public class GroMoreInSdk extends GroMoreImportAdapter {
    public final HashMap<String, AdSlotInfo> infos = new HashMap<>();

    public GroMoreInSdk() {
        super("gromore_in");
    }

    @Override
    public synchronized AdSlotInfo getSlotInfo(String slot) {
        if (findPlacement(slot) == null) {
            return null;
        }
        AdSlotInfo info = infos.get(slot);
        if (info == null) {
            info = new AdSlotInfo();
            info.name = slot;
            infos.put(slot, info);
        }
        fillSlotInfo(slot, info);
        info.enabled = GgControl.getInstance().isInEnabled(slot);
        return info;
    }
}
