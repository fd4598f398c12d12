package ad.polling;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The phone's temperature: read from the sticky battery broadcast, whose EXTRA_TEMPERATURE is in
 * tenths of a degree. No broadcast yet means no reading.
 */
public class TempMonitorService {
    public interface Listener {
        void onTemperature(float temp);
    }

    public final Context context;
    public Listener listener;

    public TempMonitorService(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null && listener != null) {
            listener.onTemperature(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
        }
    }
}
