package app.playback3;

import android.content.Context;

import app.settings3.SessionPreferences;

/**
 * Keeps one boolean flag in the "paytvsessionfile" session preferences.
 */
public class NorvaRenPrefs {

    /**
     * Reads the flag; false when it has never been saved.
     */
    public static boolean isNorvaRenNeverConfiguredAsked(Context ctx) {
        return SessionPreferences.getBooleanFromPrefs(ctx, "paytvsessionfile",
            "key_parental_pin_never_configured_asked", false);
    }

    /**
     * Overwrites the flag under the same file and key that the getter reads.
     */
    public static void setNorvaRenNeverConfiguredAsked(Context ctx, boolean asked) {
        SessionPreferences.saveBooleanToPrefs(ctx, "paytvsessionfile",
            "key_parental_pin_never_configured_asked", asked);
    }

}
