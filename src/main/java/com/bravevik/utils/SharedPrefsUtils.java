/*
 * Static helpers over one private SharedPreferences file. Objects are stored as Gson JSON strings
 * and read back into the class the caller asks for. Every write uses apply, which updates memory
 * at once and writes to disk in the background, so a read right after a save already sees the new
 * value.
 */
package com.bravevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's one preferences file: the signed-in user, the profile picture and the tutorial's
 * "show_again" choice. Clearing it ends the session.
 */
public class SharedPrefsUtils {
    private static final String PREFS_NAME = "bravevik_prefs";

    /**
     * Every helper reopens the file by the same name, so all of them share one store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void clearSharedPreference(Context context) {
        // Removes every key, the tutorial choice included, so "show_again" reads true again after
        // sign-out.
        prefs(context).edit().clear().apply();
    }

    public static void saveObjectToSharedPreference(Context context, String key, Object object) {
        // Serialises with a fresh Gson and stores the text under the key, so getPref on that key
        // returns the raw JSON.
        SavePref(context, key, new Gson().toJson(object));
    }

    /**
     * Returns null when nothing is saved under the key.
     */
    public static <T> T getSavedObjectFromPreference(Context context, String key, Class<T> classType) {
        String json = getPref(context, key);
        // The null check comes first because getPref gives null for a key that was never written.
        // The class given must match what was saved.
        return json == null ? null : new Gson().fromJson(json, classType);
    }

    public static void SavePref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /**
     * A choice never saved reads as true, so the tutorial shows until the user unticks "show
     * again".
     */
    public static boolean getBoolenPref(Context context, String key) {
        // true is the default passed to getBoolean.
        return prefs(context).getBoolean(key, true);
    }

    public static void SaveBoolenPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
