/*
 * Each method opens the named private preferences file again and reads or writes one key. Writes
 * go through apply(), so they take effect in memory at once and reach disk later without blocking
 * the caller. A missing key reads as a fixed default: false, null or 0. Objects round-trip through
 * Gson as JSON strings.
 */
package com.belralio.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Reads and writes single values in a named private SharedPreferences file. Objects are stored as
 * JSON strings.
 */
public class PreferenceHelper {

    private SharedPreferences getPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    protected void putBooleanPreference(Context context, String prefsName, String key, boolean value) {
        getPreferences(context, prefsName).edit().putBoolean(key, value).apply();
    }

    protected boolean getBooleanPreference(Context context, String prefsName, String key) {
        return getPreferences(context, prefsName).getBoolean(key, false);
    }

    protected void putStringPreference(Context context, String prefsName, String key, String value) {
        getPreferences(context, prefsName).edit().putString(key, value).apply();
    }

    protected String getStringPreference(Context context, String prefsName, String key) {
        return getPreferences(context, prefsName).getString(key, null);
    }

    protected void putIntegerPreference(Context context, String prefsName, String key, int value) {
        getPreferences(context, prefsName).edit().putInt(key, value).apply();
    }

    protected int getIntegerPreference(Context context, String prefsName, String key) {
        return getPreferences(context, prefsName).getInt(key, 0);
    }

    protected void putObject(Context context, String prefsName, String key, Object object) {
        // A null object is stored as the JSON text null.
        putStringPreference(context, prefsName, key, new Gson().toJson(object));
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    protected <T> T getObject(Context context, String prefsName, String key, Class<T> type) {
        // The type's fields must match the stored JSON; unknown keys are ignored, and fields with
        // no key keep their default values.
        return new Gson().fromJson(getStringPreference(context, prefsName, key), type);
    }

    public void removePreference(Context context, String prefsName, String key) {
        getPreferences(context, prefsName).edit().remove(key).apply();
    }
}
