/*
 * Reads a boolean from the app's default SharedPreferences, returning defaultValue when the key is
 * absent.
 */
package free.lucky.apps.photoframe.christmas.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the app's default SharedPreferences. */
public class PreferenceStore {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
