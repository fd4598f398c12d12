package support;

import android.provider.Settings;

import ad.polling.AppUtils;

/**
 * Privacy risks in the system settings: developer options switched on, USB debugging (adb)
 * switched on.
 */
public class RiskChecker {
    public static boolean isDevelopRisky() {
        return isOn(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    public static boolean isUsbRisky() {
        return isOn(Settings.Global.ADB_ENABLED);
    }

    public static boolean isOn(String setting) {
        return Settings.Global.getInt(AppUtils.getContext().getContentResolver(), setting, 0) != 0;
    }
}
