/*
 * Turns a splash data response into two RoiTracker values, a result and an action code. It then
 * sends message 1001 to the shared ad handler.
 */
package ad.polling;

import kotlin.jvm.internal.Intrinsics;

public final class SplashDataCallback implements AdLoadCallback {

    @Override // ad.polling.AdLoadCallback
    public void onSkip() {
    }

    @Override // ad.polling.AdLoadCallback
    public void onResult(AdEntry<?> entry) {
        // A null entry or null value makes checkNotNull throw. Values up to 1000 map to action 1
        // and larger ones to 3; for example, 1000 gives 1 and 1001 gives 3.
        Integer value = entry == null ? null : entry.getValue();
        Intrinsics.checkNotNull(value);
        int intValue = value.intValue();
        RoiTracker.getInstance().setFirCmpRes(intValue);
        if (intValue <= 1000) {
            RoiTracker.getInstance().setFirCmpAct(1);
        } else {
            RoiTracker.getInstance().setFirCmpAct(3);
        }
        AdHandlerProvider.getHandler().sendEmptyMessage(1001);
    }

    @Override // ad.polling.AdLoadCallback
    public void onError(ApiError error) {
        // Codes "20001" and "20005" record result 0 with action 2, and any other code records -1
        // with action 4. A null error sends no message.
        if (error != null) {
            if (error.getCode().equals("20001") || error.getCode().equals("20005")) {
                RoiTracker.getInstance().setFirCmpRes(0);
                RoiTracker.getInstance().setFirCmpAct(2);
            } else {
                RoiTracker.getInstance().setFirCmpRes(-1);
                RoiTracker.getInstance().setFirCmpAct(4);
            }
            AdHandlerProvider.getHandler().sendEmptyMessage(1001);
        }
    }
}
