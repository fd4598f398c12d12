package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV, whose native library does not load on the JVM: each store id is kept in
 * one of the app's SharedPreferences files.
 */
public class MMKV {
    public static Context context;
    public final SharedPreferences prefs;

    public MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext();
        return context.getFilesDir() + "/mmkv";
    }

    /**
     * The mode argument is ignored here, unlike MMKV, which uses it to choose single-process or
     * multi-process access.
     */
    public static MMKV mmkvWithID(String id, int mode) {
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public int decodeInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long decodeLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }
}
