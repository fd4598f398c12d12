/*
 * Resolves six-digit slot ids to AdPlacements through the in-app slot maps, choosing the map by
 * numeric range. It fills an AdSlotInfo with the placement's ad id, its format and GgControl's
 * "im" refresh interval for that format. It reports through its return value whether a placement
 * was found. Slot normalisation delegates to InterstitialFullScreenSlotMap and
 * NativeTemplateSlotMap.
 */
package ad.polling;

public abstract class GroMoreInAdapter extends GroMoreAdapter {
    public GroMoreInAdapter(String providerName) {
        super(providerName);
    }

    /**
     * Returns false and leaves info unchanged when no placement matches; otherwise it returns
     * true. A null format leaves intervalMs as it was.
     */
    public boolean fillSlotInfo(String slot, AdSlotInfo info){
        AdPlacement placement = findPlacement(slot);

        if(placement == null){
            return false;
        }

        info.adId = placement.adId;
        info.format = placement.format;
        if(info.format == AdFormat.NATIVE_TEMPLATE || info.format == AdFormat.NATIVE_RENDER){
            info.intervalMs = GgControl.getInstance().getImNativeInterval();
        }else if(info.format == AdFormat.INTERSTITIAL_NEW || info.format == AdFormat.FULL_SCREEN || info.format == AdFormat.INTERSTITIAL_FULL_SCREEN){
            info.intervalMs = GgControl.getInstance().getImInterstitialInterval();
        } else if(info.format == AdFormat.SPLASH){
            info.intervalMs = GgControl.getInstance().getImSplashInterval();
        }else if(info.format == AdFormat.REWARD){
            info.intervalMs =0;
        }
        return true;
    }
    @Override
    public String mapInterstitialSlot(String slot) {
       return InterstitialFullScreenSlotMap.normalizeInterstitialSlot(slot);
    }

    /**
     * Example: "300011" parses into [300000, 400000), goes to InterstitialFullScreenSlotMap and
     * yields the YOUR_AD_CODE_ID_5 placement. Values from 400000 to 499999, null and non-numeric
     * ids return null.
     */
    public AdPlacement findPlacement(String slot){
        try {
            int pos = Integer.parseInt(slot);

            if(pos >= 200000 && pos < 300000){
                return findNativeTemplate(slot);
            }else if(pos >= 300000 && pos < 400000){
                return findInterstitial(slot);
            }else if(pos >= 500000 && pos < 600000){
                return findSplash(slot);
            }else if(pos >= 600000 && pos < 700000){
                return findFullScreen(slot);
            }
        }catch(NumberFormatException ex){

        }

        return null;
    }


    @Override
    public String mapNativeSlot(String slot) {
        return NativeTemplateSlotMap.normalizeNativeSlot(slot);
    }

    public AdPlacement findInterstitial(String slot){
        return InterstitialFullScreenSlotMap.slotMap.get(slot);
    }

    public AdPlacement findNativeTemplate(String slot){
        return NativeTemplateSlotMap.slotMap.get(slot);
    }

    public AdPlacement findFullScreen(String slot){
        // FullScreenSlotMap and SplashSlotMap are declared empty, so these lookups return null
        // unless entries have been put into them.
        return FullScreenSlotMap.slotMap.get(slot);
    }

    public AdPlacement findSplash(String slot){
        return  SplashSlotMap.slotMap.get(slot);
    }



}
