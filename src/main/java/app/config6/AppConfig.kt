/*
 * Assembles the GVP client configuration for the "ar" country code from fixed endpoints, instance
 * data, device data, cast settings, timeouts and feature flags. getConfig builds the default
 * through buildDefaultConfig, which calls each builder, then swaps in a stored custom
 * configuration from SessionFacade when that option is enabled and one exists. Device data comes
 * from DeviceInfo and CountryCodeResolver resolved through Koin, so Koin must be started before
 * getConfig runs. buildAnalyticsConfig separately produces Youbora settings from the user-agent
 * helpers, and most builders log their result through PayTvLogger.
 */
package app.config6

import app.SessionFacade
import app.config7.CountryCodeResolver
import app.debug.KoinProvider
import app.display.ScreenUtils
import app.extensions.getUserAgent
import app.extensions.getPlayerAgentSuffix
import app.attrs.AppConstants
import app.log2.PayTvLogger
import app.res.GVPCastConfiguration
import app.res.FlagConfigurations
import app.res.GvpConfiguration
import app.res.GVPConfigurationTimeouts
import app.res.GVPDeviceConfiguration
import app.res.InstanceConfiguration
import app.res.TimeoutsConfiguration
import app.res.UrlConfigurations
import app.youbora.YouboraSettings

/**
 * Configuración de la aplicación
 */
object AppConfig {

    /**
     * Both constants feed the guard in buildDefaultConfig; GVP_ENDPOINT also becomes uniapiUrl,
     * and GVP_CHANNEL, parsed to Int, becomes instanceId (29).
     */
    private const val GVP_ENDPOINT = "https://ucand.play.tvprovider.example/service3.0/"
    private const val GVP_CHANNEL = "29"

    private fun buildDefaultConfig(): GvpConfiguration? {
        // With both constants non-empty, the first branch is the one taken; a null result needs
        // one of them emptied, and getConfig then throws unless a custom config replaces it.
        val config = if (GVP_ENDPOINT.isNotEmpty() && GVP_CHANNEL.isNotEmpty()) {
            // Every builder runs again on each call, including the Koin lookups in buildUserInfo,
            // so each getConfig call yields a newly built object.
            GvpConfiguration(
                urlsConfiguration = AppConfig.buildEndpoints(),
                instanceConfiguration = AppConfig.buildAppVersion(),
                deviceConfiguration = AppConfig.buildUserInfo("ar"),
                userAgent = AppConfig.getRegionCode(),
                castConfiguration = AppConfig.buildAuthConfig(),
                timeoutsConfiguration = AppConfig.buildTimeouts(),
                flagsConfiguration = AppConfig.buildFeatureFlags()
            )
        } else {
            null
        }

        PayTvLogger.d("Default config: $config")

        return config
    }

    /**
     * Obtiene configuración principal de la aplicación
     */
    fun getConfig(): GvpConfiguration {
        // The default is built even when a custom config will replace it, so its builders and
        // their logging run on every call.
        var config = buildDefaultConfig()
        // The stored config wins only when the session flag is on and the stored value is
        // non-null; otherwise the default stays.
        if (SessionFacade.isCustomConfigEnabled()) {
            val customConfig = loadStoredConfig()
            if (customConfig != null) {
                config = customConfig
            }
        }

        // The !! throws NullPointerException when the default is null and no custom config was
        // substituted.
        return config!!.also {
            PayTvLogger.d("Config loaded: $it")
        }
    }

    /**
     * Endpoints de la API
     */
    fun buildEndpoints(): UrlConfigurations {

        // Only uniapiUrl comes from a constant; every other URL here is a fixed literal.
        val config = UrlConfigurations(
            uniapiUrl = GVP_ENDPOINT,
            quadezoBaseUrl = "https://contentapi-ar.cdn.carrier.example/",
            bffBaseUrl = "https://canoway-ar.cdn.carrier.example",
            tordeRixUrl = "https://nnrs-a.cdn.carrier.example/",
            htmlUrl = "https://mobile.play.tvprovider.example/29/android/v23.2.100/",
            licenseServerUrlWidevine = "https://wvcypherdrm.gvp.carrier.example/DashIssuer.aspx",
            defaultWebClientUrl = "https://tv.tvprovider.example",
            defaultPrivacyPolicyUrl = "http://www.carrier-ar.example/legales/generales/reglamento-general"
        )

        PayTvLogger.d("Endpoints: $config")

        return config
    }

    /**
     * Configuración del instance de la aplicación
     */
    fun buildAppVersion(): InstanceConfiguration {
        // GVP_CHANNEL.toInt() yields 29; a non-numeric value would throw NumberFormatException at
        // this point.
        val config = InstanceConfiguration(
            instanceId = GVP_CHANNEL.toInt(),
            instanceLanguage = "es-AR",
            countryCode = "ar",
            environment = "prod"
        )

        PayTvLogger.d("App version: $config")

        return config
    }

    /**
     * Datos del usuario
     */
    fun buildUserInfo(countryCode: String): GVPDeviceConfiguration {
        // Both are lazy Koin delegates, resolved on first property access below, so a missing
        // binding fails there rather than on this line.
        val deviceInfo: DeviceInfo by KoinProvider.getKoin().inject()
        val countryCodeResolver: CountryCodeResolver by KoinProvider.getKoin().inject()

        // info1 and info2 are both derived from the same countryCode argument, which stands in when
        // the hidden country table can't be read.
        val config = GVPDeviceConfiguration(
            deviceId = deviceInfo.getDeviceId(),
            deviceType = deviceInfo.getDeviceType(),
            deviceManufacturer = deviceInfo.getManufacturer(),
            deviceModel = deviceInfo.getModel(),
            info1 = runCatching { countryCodeResolver.getPrimaryCode(countryCode) }.getOrNull() ?: countryCode,
            info2 = runCatching { countryCodeResolver.getSecondaryCode(countryCode) }.getOrNull() ?: countryCode,
            isHuaweiBuild = deviceInfo.isFlagEnabled()
        )

        PayTvLogger.d("App version: $config")

        return config
    }

    /**
     * Configuración de Chromecast
     */
    fun buildAuthConfig(): GVPCastConfiguration {
        val config = GVPCastConfiguration(
            castId = "YOUR_CAST_APP_ID",
            castLanguage = "es_AR"
        )

        PayTvLogger.d("ChromeCast Auth config: $config")

        return config
    }

    /**
     * Timeouts de la aplicación
     */
    fun buildTimeouts(): GVPConfigurationTimeouts {
        // retryCount is 1 for every group. The three groups differ only in their read, connect
        // and write values.
        val config = GVPConfigurationTimeouts(
            uniApiConfiguration = TimeoutsConfiguration(
                readTimeout = 30,
                connectTimeout = 15,
                writeTimeout = 10,
                retryCount = 1
            ),
            contentApiConfiguration = TimeoutsConfiguration(
                readTimeout = 25,
                connectTimeout = 5,
                writeTimeout = 30,
                retryCount = 1
            ),
            bffConfiguration = TimeoutsConfiguration(
                readTimeout = 40,
                connectTimeout = 5,
                writeTimeout = 30,
                retryCount = 1
            )
        )

        PayTvLogger.d("Timeouts: $config")

        return config
    }

    /**
     * Configuración de las feature flags, todas deshabilitadas
     */
    fun buildFeatureFlags(): FlagConfigurations {
        val flagConfig = FlagConfigurations(
            techEventsBlockedForceActive = false ,
            blackoutForceActive = false,
            send2TVForceActive = false,
            auraForceActive = false,
            profilerActive = false,
            stringsUpdateForceActive = false,
            homeAutoplayForceActive = false,
            homeZoneForceActive = false,
            apiHubResponse = false
        )

        return flagConfig
    }

    /**
     * Carga la configuración guardada
     */
    private fun loadStoredConfig(): GvpConfiguration? {
        // May return null; getConfig treats null as no override and keeps the default.
        val config = SessionFacade.getCustomConfig()
        PayTvLogger.d("Loaded custom config: $config")
        return config
    }

    fun getRegionCode(): String {
        // The same value is used as GvpConfiguration.userAgent and as YouboraSettings.accountCode.
        return getUserAgent()
    }

    fun getLanguageTag(): String {
        val language = getPlayerAgentSuffix()
        PayTvLogger.d("LanguageTag: $language")
        return language
    }

    fun buildAnalyticsConfig(): YouboraSettings {
        // Built fresh on every call, so isTV reflects ScreenUtils.isTv() at that moment and
        // getLanguageTag logs once per build.
        val config = YouboraSettings(
            accountCode = AppConfig.getRegionCode(),
            context = AppConfig.getLanguageTag(),
            userType = AppConstants.YOUBORA_ACCOUNT,
            isoLanguageCode = "ar",
            isTV = ScreenUtils.isTv()
        )

        return config
    }
}
