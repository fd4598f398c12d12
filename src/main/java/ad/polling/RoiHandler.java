package ad.polling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1001 means the first ad's result is stored: it is reported. */
public class RoiHandler extends Handler {
    public final RoiCallback callback;

    public RoiHandler(RoiCallback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            callback.reportFirResult(msg.what);
        }
    }
}
