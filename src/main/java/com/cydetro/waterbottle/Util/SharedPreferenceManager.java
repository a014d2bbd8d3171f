/*
 * Shares one wrapper over a private preferences file, returning the same instance after the first
 * getInstance call. Each save goes through a single shared editor and apply, which updates memory
 * at once and writes to disk in the background.
 */
package com.cydetro.waterbottle.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    private static SharedPreferenceManager instance;
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    private static final String PREF_NAME = "app_preferences";

    private SharedPreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Only the first call's context is used; contexts passed to later calls are ignored.
     */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceManager(context);
        }
        return instance;
    }

    public void saveString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        // A missing key returns the literal "defaultValue" rather than null, so callers must test
        // for that text.
        return sharedPreferences.getString(key, "defaultValue");
    }

    public void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
       // A missing key returns 0, which cannot be told apart from a stored 0.
       return sharedPreferences.getInt(key, 0);
    }


    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }
}
