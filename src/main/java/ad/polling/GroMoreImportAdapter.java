/*
 * Resolves a slot id to an AdPlacement through the import slot maps, choosing the map by numeric
 * range. It copies the placement's ad id and format into an AdSlotInfo and takes the refresh
 * interval from GgControl's "in" settings. Slot normalisation is delegated to the import maps, and
 * subclasses supply getSlotInfo.
 */
package ad.polling;

public abstract class GroMoreImportAdapter extends GroMoreAdapter {
    public GroMoreImportAdapter(String providerName) {
        super(providerName);
    }

    /**
     * Leaves info untouched when no placement matches. Otherwise adId and format are overwritten,
     * and intervalMs is set by format, with REWARD forced to 0. A null format leaves intervalMs as
     * it was.
     */
    public void fillSlotInfo(String slot, AdSlotInfo info){
        AdPlacement placement = findPlacement(slot);
        if(placement == null){
            return;
        }
        info.adId = placement.adId;
        info.format = placement.format;
        if(info.format == AdFormat.NATIVE_TEMPLATE || info.format == AdFormat.NATIVE_RENDER){
            info.intervalMs = GgControl.getInstance().getInNativeInterval();
        }else if(info.format == AdFormat.INTERSTITIAL_NEW || info.format == AdFormat.FULL_SCREEN || info.format == AdFormat.INTERSTITIAL_FULL_SCREEN){
            info.intervalMs = GgControl.getInstance().getInInterstitialInterval();
        } else if(info.format == AdFormat.SPLASH){
            info.intervalMs = GgControl.getInstance().getInSplashInterval();
        }else if(info.format == AdFormat.REWARD){
            info.intervalMs =0;
        }
    }

    @Override
    public String mapInterstitialSlot(String slot) {
        return InterstitialImportSlotMap.normalizeInterstitialSlot(slot);
    }

    /**
     * Example: "31234" parses to 31234, which falls in [30000, 40000) and goes to the interstitial
     * map. Values from 40000 to 49999, values outside all ranges, null and non-numeric ids all
     * return null, because NumberFormatException is swallowed.
     */
    public AdPlacement findPlacement(String slot){
        try {
            int pos = Integer.parseInt(slot);

            if(pos >= 20000 && pos < 30000){
                return findNativeTemplate(slot);
            }else if(pos >= 30000 && pos < 40000){
                return findInterstitial(slot);
            }else if(pos >= 50000 && pos < 60000){
                return findSplash(slot);
            }else if(pos >= 60000 && pos < 70000){
                return findFullScreen(slot);
            }
        }catch(NumberFormatException ex){

        }

        return null;
    }



    @Override
    public String mapNativeSlot(String slot) {
        return NativeImportSlotMap.normalizeNativeSlot(slot);
    }

    public AdPlacement findInterstitial(String slot){
           return InterstitialImportSlotMap.slotMap.get(slot);
    }

    public AdPlacement findNativeTemplate(String slot){
           return NativeImportSlotMap.slotMap.get(slot);
    }

    public AdPlacement findFullScreen(String slot){
           return FullScreenImportSlotMap.slotMap.get(slot);
    }

    public AdPlacement findSplash(String slot){
           return SplashImportSlotMap.slotMap.get(slot);
    }



}
