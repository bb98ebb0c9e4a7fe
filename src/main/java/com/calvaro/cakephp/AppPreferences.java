/*
 * Reads ints from, and writes ints or longs to, one private SharedPreferences file chosen by name.
 * Each write uses its own editor and apply(), so a later read sees the value at once while the
 * save to disk runs in the background.
 */
package com.calvaro.cakephp;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(String name, Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
