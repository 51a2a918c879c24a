package com.zenlavo.vinayak.Extra;

import android.content.Context;
import android.preference.PreferenceManager;

// Reads and writes the app's settings in its default SharedPreferences
public class PreferenceHelper {

    public static void setValue(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read right after this call already sees
        // the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    // null when the key was never set
    public static String getStringValue(Context context, String key) {
        // The same default file as setValue, so any key written there reads back here.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
