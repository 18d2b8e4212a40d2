/*
 * Stores feature flags as booleans in the app's default SharedPreferences under the keys in the
 * companion object, fetching the preferences on each call. The TV session string is only read
 * here. The D2P flag is delegated to SessionPreferences, so it lives wherever that object keeps
 * it.
 */
package app.preferences3

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.settings3.SessionPreferences

class PreferencesManagerImpl(private val context: Context) :
    PreferencesManager {

    override fun setLimitQuality(value: Boolean) {
        // The KTX edit block applies changes asynchronously by default. A read right after this
        // call in the same process still sees the new value from memory.
        PreferenceManager.getDefaultSharedPreferences(context)?.edit {
            putBoolean(PREF_LIMIT_QUALITY, value)
        }
    }

    /**
     * A missing entry gives an empty string rather than null; LanguageOrderStore treats that the
     * same as null.
     */
    override fun getTvSession(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PREF_TV_SESSION, "")
    }

    /**
     * The caller's defaultValue is used when the key has never been written.
     */
    override fun getLimitQuality(defaultValue: Boolean): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            ?.getBoolean(PREF_LIMIT_QUALITY, defaultValue) ?: defaultValue
    }

    override fun setBlockedPvrContent(value: Boolean) {
        // The application context resolves to the same default preferences file as the plain
        // context used by the quality setters.
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)?.edit {
            putBoolean(PREF_BLOCKED_PVR_CONTENT, value)
        }
    }

    override fun isD2pActive(): Boolean {
        return SessionPreferences.isD2pActive(context)
    }

    override fun isBlockedPvrContent(): Boolean {
        // Defaults to true when the flag was never written, so PVR content counts as blocked until
        // setBlockedPvrContent(false) is called.
        val result =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                .getBoolean(PREF_BLOCKED_PVR_CONTENT, true)
        return result
    }

    override fun setQualityShowAlert(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)?.edit {
            putBoolean(PREF_QUALITY_SHOW_ALERT, value)
        }
    }

    override fun getQualityShowAlert(defaultValue: Boolean): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)?.getBoolean(PREF_QUALITY_SHOW_ALERT, defaultValue) ?: defaultValue
    }

    companion object {
        private const val PREF_LIMIT_QUALITY = "key_limit_quality"
        private const val PREF_QUALITY_SHOW_ALERT = "key_quality_show_alert"
        private const val PREF_TV_SESSION = "key_tv_session"
        private const val PREF_BLOCKED_PVR_CONTENT = "key_blocked_pvr_content"
    }
}
