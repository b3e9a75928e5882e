/*
 * Reads and writes int and boolean values in the private preferences file named "timbre".
 */
package xeus.pnn.timbre.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import xeus.pnn.timbre.ad.application.App;

/**
 * The app's SharedPreferences, reached through App.getContext().
 */
public class SharedPreUtils {
    private static final String NAME = "timbre";
    private static final SharedPreUtils instance = new SharedPreUtils();

    public static SharedPreUtils getInstance() {
        return instance;
    }

    /**
     * Looked up on every call, so it needs App.onCreate to have set the context first.
     */
    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        preferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
