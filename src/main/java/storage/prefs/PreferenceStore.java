/*
 * Writes a single boolean into the application's default shared preferences.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {

    // --------------------------------------------------------------------------------------
    //  Public Static Accessors
    // --------------------------------------------------------------------------------------

    public static void saveBoolean(Context context, String key, boolean value) {
        // context must not be null, because getApplicationContext is called on it without a check.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously and blocks the calling thread until the disk write
            // finishes, unlike the apply calls used in SessionPreferences. Its boolean result is
            // ignored.
            editor.commit();
        }
    }

}
