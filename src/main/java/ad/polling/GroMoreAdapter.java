package ad.polling;

/**
 * Base for slot adapters. providerName is fixed at construction.
 */
public abstract class GroMoreAdapter implements AdSource {
    public final String providerName;
    public GroMoreAdapter(String providerName){
        this.providerName = providerName;
    }

    public abstract String mapInterstitialSlot(String slot);
    public abstract String mapNativeSlot(String slot);
    public abstract AdSlotInfo getSlotInfo(String slot);
}
