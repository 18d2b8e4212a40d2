/*
 * Builds a configuration from values saved in a private shared-preferences file. Stored URLs and
 * instance data are combined with device, region, auth, timeout and feature-flag parts from
 * AppConfig. The preferences handle is resolved once, when the object is created. Each getConfig
 * call rereads the stored values, so later edits show up on the next call.
 */
package app.settings3

import android.content.Context
import app.config6.AppConfig
import app.res.GvpConfiguration
import app.res.InstanceConfiguration
import app.res.UrlConfigurations
import org.koin.core.KoinComponent

class SharedSettingsConfig : ConfigSource, KoinComponent {

    /**
     * These keys and the file name are the only link to the stored settings, so changing any of
     * them hides the values saved under the old name.
     */
    companion object {
        private const val KEY_UNI_URL = "key_uniapiurl"
        private const val KEY_QUADEZO_URL = "key_itaasurl"
        private const val KEY_BFF_URL = "key_bffurl"
        private const val KEY_HTML_URL = "key_htmlurl"
        private const val KEY_WIDEVINE_LICENSE = "key_widevine_licenseurl"
        private const val KEY_ENVIRONMENT = "key_environtment"
        private const val KEY_CONTENT_WISE = "key_torderix"
        private const val KEY_INSTANCE_ID = "key_instance_id"
        private const val KEY_INSTANCE_LANGUAGE = "key_instance_language"
        private const val KEY_COUNTRY = "key_country"
        private const val KEY_LANDING_PAGE_URLS = "key_landing_page_urls"

        private const val PREFERENCE_NAME = "SETTINGS_CHANGE"
    }

    // Resolves the application Context from the root Koin scope
    private val prefs = getKoin().get<Context>(Context::class, null, null)
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    override fun getConfig(): GvpConfiguration? {
        // The unified API URL key acts as the presence marker: without it, null is returned even
        // if other keys are stored.
        if(!prefs.contains(KEY_UNI_URL)) return null

        // Three entries are passed through as read and may be null. The other stored entries fall
        // back to an empty string, and two entries are fixed literals.
        val urls = UrlConfigurations(
                prefs.getString(KEY_UNI_URL, "") ?: "",
                prefs.getString(KEY_QUADEZO_URL, "") ?: "",
                prefs.getString(KEY_BFF_URL, "") ?: "",
                prefs.getString(KEY_CONTENT_WISE, ""),
                prefs.getString(KEY_HTML_URL, ""),
                prefs.getString(KEY_WIDEVINE_LICENSE, "") ?: "",
                "https://tv.provider.example",
                "http://www.operator.example/legales/generales/reglamento-general",
                prefs.getString(KEY_LANDING_PAGE_URLS, "")
        )

        val primaryCountryCode = prefs.getString(KEY_COUNTRY, "") ?: ""

        // A missing instance id reads as -1, and missing text fields become empty strings.
        val instance = InstanceConfiguration(
                prefs.getInt(KEY_INSTANCE_ID, -1),
                prefs.getString(KEY_INSTANCE_LANGUAGE, "") ?: "",
                primaryCountryCode,
                prefs.getString(KEY_ENVIRONMENT, "") ?: "")

        // An empty or absent country passes "ar" to buildUserInfo, while the instance keeps the
        // empty code.
        val device = AppConfig.buildUserInfo(if(primaryCountryCode.isEmpty()) "ar" else primaryCountryCode)

        val region = AppConfig.getRegionCode()

        val auth = AppConfig.buildAuthConfig()

        val timeouts = AppConfig.buildTimeouts()

        val featureFlags = AppConfig.buildFeatureFlags()

        val configuration = GvpConfiguration(urls, instance, device, region, auth, timeouts, featureFlags)
        configuration.toString()

        return configuration
    }
}
