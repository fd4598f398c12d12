package ad.polling;

/**
 * Base for slot adapters. key is fixed at construction.
 */
public abstract class GroMoreAdapter implements AdSource {
    public final String key;
    public GroMoreAdapter(String key){
        this.key = key;
    }

    public abstract String mapInterstitialSlot(String slot);
    public abstract String mapNativeSlot(String slot);
    public abstract AdSlotInfo getSlotInfo(String slot);
}
