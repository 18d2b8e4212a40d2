/*
 * Reads and writes session and user settings in Android SharedPreferences. Most methods use the
 * application context's default preferences; some go through PreferenceUtilsKt helpers on
 * ServiceLocator's context, and two work on a named preferences file. Setters stage keys on an
 * editor and call apply, so later reads in this process see the change at once while the disk
 * write happens in the background. Getters fall back to fixed defaults when the context is null or
 * the key is absent. Several keys are shared between methods, such as key_d2p_user_id and the
 * per-user notification flag keyed by the external user id.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.display.PreferenceUtilsKt;
import app.log2.PayTvLogger;
import app.res.GvpConfiguration;
import security.PlayerSecurityCheck;
import services.ServiceLocator;

public final class SessionPreferences {

    /**
     * Does nothing for a null context. getSpotlightHost reads this host back and returns null
     * until it has been saved.
     */
    public static void saveSpotlightHost(Context context, String host) {
        if (context == null) return;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            final SharedPreferences.Editor editor = sPrefs.edit();
            editor.putString("key_d2p_spotlight_host", host);
            editor.apply();
        }
    }

    /**
     * Stored as a long under key_d2p_user_id. getUserId returns -1 until it is saved, and again
     * after clearUserId removes the key.
     */
    public static void saveUserId(Context context, long userId) {
        if (context == null) return;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            final SharedPreferences.Editor editor = sPrefs.edit();
            editor.putLong("key_d2p_user_id", userId);
            editor.apply();
        }
    }

    /**
     * A null context makes this a no-op; otherwise the flag is written to the default preferences
     * under notification_clicked.
     */
    public static void saveNotificationClicked(Context context, boolean value) {
        if (context == null) return;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            final SharedPreferences.Editor editor = sPrefs.edit();
            editor.putBoolean("notification_clicked", value);
            editor.apply();
        }
    }

    /**
     * Takes no Context and writes through PreferenceUtilsKt with ServiceLocator's context.
     * getVodChannelNotification reads the same key, defaulting to false.
     */
    public static void saveVodChannelNotification(boolean value) {
        PreferenceUtilsKt.putBooleanPref(ServiceLocator.getContext(), "on_vodchannel_notification", value);
    }

    /**
     * value must not be null, because getValue() is called on it. getPlayerSecurityCheck turns the
     * stored string back into an enum with fromValue, so the two must stay in step.
     */
    public static void savePlayerSecurity(Context context, PlayerSecurityCheck value) {
        if (context == null) return;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            final SharedPreferences.Editor editor = sPrefs.edit();
            editor.putString("key_player_security", value.getValue());
            editor.apply();
            PayTvLogger.INSTANCE.info("[setPlayerSecurityRootCheck] value:" + value);
        }
    }

    /**
     * Unlike most methods here, writes to the named file prefName in private mode and does not
     * check the context, so a null context throws NullPointerException. getBooleanFromPrefs reads
     * the same file.
     */
    public static void saveBooleanToPrefs(Context context, String prefName, String key, boolean value) {
        SharedPreferences sPrefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (sPrefs != null) {
            final SharedPreferences.Editor editor = sPrefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Until this is called, isContentAvailableOnStb reports true, the same result it gives for a
     * null context.
     */
    public static void saveContentAvailableOnStb(Context context, boolean value) {
        if (context != null) {
            SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            if (sPrefs != null) {
                final SharedPreferences.Editor editor = sPrefs.edit();
                editor.putBoolean("key_content_available_on_stb", value);
                editor.apply();
            }
        }
    }

    /**
     * Stores the zone id under key_tv_session; clearTvSession removes that key.
     */
    public static void saveTvSession(Context context, String zoneId) {
        if (context == null) return;

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString("key_tv_session", zoneId);
        editor.apply();
    }

    /**
     * Writes false to the per-user boolean whose key is the external user id itself.
     * getTvSessionNotification reads that key with a default of true. When no external id is
     * saved, every user falls back to the same key.
     */
    public static void clearSessionNotificationFlag() {
        PreferenceUtilsKt.putBooleanPref(ServiceLocator.getContext(), getExternalUserId(ServiceLocator.getContext()), false);
    }

    /**
     * Uses ServiceLocator's context rather than a parameter. getUserType reads key_user_type and
     * returns -1 until a value is saved.
     */
    public static void saveUserType(int userType) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getContext()).edit();
        editor.putInt("key_user_type", userType);
        editor.apply();
    }

    /**
     * After this runs, getUserId returns -1 again, because its key is gone.
     */
    public static void clearUserId(Context context) {
        if (context == null) return;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            final SharedPreferences.Editor editor = sPrefs.edit();
            // Writes an empty string, so the key still exists afterwards. key_d2p_user_id is
            // removed.
            editor.putString("key_user_id_encrypted", "");
            editor.remove("key_d2p_user_id");
            editor.apply();
        }
    }

    /**
     * False by default and for a null context. setDontAskMeAgain can only turn the flag on; no
     * method here writes false.
     */
    public static boolean isDontAskMeAgain(Context context) {
        return getBooleanPref(context, "key_dont_ask_me_again", false);
    }

    public static void setDontAskMeAgain(Context context) {
        if (context == null) return;

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("key_dont_ask_me_again", true);
        editor.apply();
    }

    /**
     * Returns null for a null context or when key_cast_app_id has never been written; no method in
     * this class writes that key.
     */
    public static String getCastAppId(Context context) {
        if (context == null) return null;

        String value = null;
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            value = sPrefs.getString("key_cast_app_id", null);
        }
        return value;
    }

    /**
     * Returns a fixed locale string without reading preferences.
     */
    public static String getDefaultLocale() {
        return "es_AR";
    }

    /**
     * Reads the URI that saveDeepLink stores under deep_linking_uri, via PreferenceUtilsKt on
     * ServiceLocator's context.
     */
    public static String getDeepLinkUri() {
        return PreferenceUtilsKt.getStringPref(ServiceLocator.getContext(), "deep_linking_uri");
    }

    /**
     * Shared reader for the default preferences: defaultValue is returned both for a null context
     * and for a missing key.
     */
    private static boolean getBooleanPref(Context context, String name, boolean defaultValue) {
        boolean value = defaultValue;
        if (context == null) return value;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            value = sPrefs.getBoolean(name, defaultValue);
        }
        return value;
    }

    /**
     * Never returns null: a missing value becomes an empty string.
     */
    public static String getExternalUserId(Context context) {
        String externalUserId = PreferenceUtilsKt.getStringPref(context, "key_external_user_id");
        return externalUserId == null ? "" : externalUserId;
    }

    /**
     * Returns the same value as getExternalUserId.
     */
    public static String getUserIdentifier(Context context) {
        return getExternalUserId(context);
    }

    /**
     * Builds a new SharedSettingsConfig on every call and returns its config.
     */
    public static GvpConfiguration getDefaultConfig() {
        return new SharedSettingsConfig().getConfig();
    }

    /**
     * The stored string is turned back into an enum by PlayerSecurityCheck.fromValue. When the key
     * was never saved, UNTESTED's own value string is what gets converted.
     */
    public static PlayerSecurityCheck getPlayerSecurityCheck(Context context) {
        if (context == null) return PlayerSecurityCheck.UNTESTED;

        PlayerSecurityCheck value = PlayerSecurityCheck.UNTESTED;
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            final String stringValue = sPrefs.getString("key_player_security", PlayerSecurityCheck.UNTESTED.getValue());
            PayTvLogger.INSTANCE.info("[getPlayerSecurityCheck] value:" + stringValue);
            value = PlayerSecurityCheck.fromValue(stringValue);
        }
        return value;
    }

    /**
     * Never returns null: a missing profile id becomes an empty string.
     */
    public static String getProfileId(Context context) {
        String profileId = PreferenceUtilsKt.getStringPref(context, "key_profile_id");
        return profileId == null ? "" : profileId;
    }

    /**
     * Reads from the named file prefName, not the default preferences. Like saveBooleanToPrefs, it
     * does not guard against a null context.
     */
    public static boolean getBooleanFromPrefs(Context context, String prefName, String key, boolean defaultValue) {
        boolean value = defaultValue;
        SharedPreferences sPrefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (sPrefs != null) {
            value = sPrefs.getBoolean(key, defaultValue);
        }
        return value;
    }

    /**
     * Defaults to true both for a null context and when the flag was never saved.
     */
    public static boolean isContentAvailableOnStb(Context context) {
        if (context == null) return true;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sPrefs.getBoolean("key_content_available_on_stb", true);
    }

    /**
     * Returns null for a null context or before saveSpotlightHost has stored a host.
     */
    public static String getSpotlightHost(Context context) {
        if (context == null) return null;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sPrefs.getString("key_d2p_spotlight_host", null);
    }

    /**
     * Returns -1 when there is no stored id: for a null context, before saveUserId runs, or after
     * clearUserId.
     */
    public static long getUserId(Context context) {
        if (context == null) return -1L;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sPrefs.getLong("key_d2p_user_id", -1L);
    }

    /**
     * Returns a boxed Integer, -1 for a null context or when saveUserType has not run.
     */
    public static Integer getUserType(Context context) {
        if (context == null) return -1;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sPrefs.getInt("key_user_type", -1);
    }

    /**
     * Returns false for a null context or before saveD2pActive has stored a value.
     */
    public static boolean isD2pActive(Context context) {
        if (context == null) return false;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sPrefs.getBoolean("key_d2p_active", false);
    }

    /**
     * Only INSECURE and ROOTED count as insecure. UNTESTED, which is also the result for a null
     * context or when nothing is saved, is reported as secure.
     */
    public static boolean isPlayerSecure(Context context) {
        PlayerSecurityCheck playerSec = getPlayerSecurityCheck(context);
        return !(playerSec == PlayerSecurityCheck.INSECURE || playerSec == PlayerSecurityCheck.ROOTED);
    }

    /**
     * Reads the per-user flag keyed by the external user id, defaulting to true.
     * clearSessionNotificationFlag sets it to false, and nothing here sets it back to true.
     */
    public static Boolean getTvSessionNotification() {
        return PreferenceUtilsKt.getBooleanPref(ServiceLocator.getContext(), getExternalUserId(ServiceLocator.getContext()), true);
    }

    public static Boolean getVodChannelNotification() {
        return PreferenceUtilsKt.getBooleanPref(ServiceLocator.getContext(), "on_vodchannel_notification", false);
    }

    /**
     * Removes the key_tv_session entry written by saveTvSession; ignored for a null context.
     */
    public static void clearTvSession(Context context) {
        if (context == null) return;

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.remove("key_tv_session");
        editor.apply();
    }

    /**
     * The value is read back by isD2pActive; a null context makes this a no-op.
     */
    public static void saveD2pActive(Context context, boolean active) {
        if (context == null) return;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sPrefs != null) {
            final SharedPreferences.Editor editor = sPrefs.edit();
            editor.putBoolean("key_d2p_active", active);
            editor.apply();
        }
    }

    /**
     * Logs the URI at debug level, then stores it under deep_linking_uri for getDeepLinkUri.
     */
    public static void saveDeepLink(String deeplinkUri) {
        PayTvLogger.INSTANCE.debug("[saveDeepLink]: " + deeplinkUri);
        PreferenceUtilsKt.putStringPref(ServiceLocator.getContext(), "deep_linking_uri", deeplinkUri);
    }

    /**
     * The stored value also becomes the key of the per-user notification flag, so changing it
     * points getTvSessionNotification and clearSessionNotificationFlag at a different flag.
     */
    public static void saveExternalUserId(String externalUserId) {
        PreferenceUtilsKt.putStringPref(ServiceLocator.getContext(), "key_external_user_id", externalUserId);
    }

    /**
     * Stored under key_profile_id and read back by getProfileId, which turns a missing value into
     * an empty string.
     */
    public static void saveProfileId(String profileId) {
        PreferenceUtilsKt.putStringPref(ServiceLocator.getContext(), "key_profile_id", profileId);
    }

}
