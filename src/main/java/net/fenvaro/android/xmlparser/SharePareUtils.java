/*
 * Stores and reads boolean flags in the private "promotion_sdk" preferences file; a key that was
 * never written reads back as the caller's default.
 */
package net.fenvaro.android.xmlparser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Promotion settings kept in one SharedPreferences file; each of them is a flag.
 */
public class SharePareUtils {
    private static final String FILE = "promotion_sdk";

    public static void setParam(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        // apply writes to disk in the background, but a getBoolean called right after already sees
        // the new value in memory.
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
