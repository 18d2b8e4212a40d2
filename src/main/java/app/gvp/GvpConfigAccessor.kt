/*
 * Read-only accessors over GVPClient's current configuration, mostly walking the keyValues tree
 * with safe calls so that a missing branch yields null or a fallback. Each accessor calls
 * getGVPConfiguration() again, so it reflects the configuration at call time. getGvpConfigName,
 * getGvpConfigCode, getDeviceType, getInstanceLanguage and the ones that start with
 * getGVPConfiguration().keyValues dereference the configuration directly rather than with `?.`.
 */
package app.gvp

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.config.OrderDefinition
import com.melvero.mca.gvpclient.model.config.SdkAndVersion

/**
 * Utility methods to read configuration data from GVP server
 */
internal object GvpConfigAccessor {

    fun getDefaultOrdering(): List<OrderDefinition>? =
            GVPClient.getGVPConfiguration().keyValues?.global?.general?.defaultOrdering?.defaultOrderingList


    fun getGvpConfigName() =
            GVPClient.getGVPConfiguration().deviceDisplayName

    fun getGvpConfigId() =
            GVPClient.getGVPConfiguration()?.deviceId

    fun getGvpConfigCode() =
            GVPClient.getGVPConfiguration().deviceType

    fun getDeviceType(): String =
            GVPClient.getGVPConfiguration().deviceTypeText

    fun getThumboxUrl(): String? = getKeyValues()?.global?.general?.thumboxUrl

    /**
     * Reads the global analytics level; getAndroidYouboraIntegrationLevel reads the
     * Android-specific one, and both give null when unset.
     */
    fun getGlobalYouboraIntegrationLevel(): Int? = getKeyValues()?.global?.analytics?.youboraIntegrationLevel

    fun getGvpEndpoint() = GVPClient.getGVPConfiguration()?.instanceIdText

    fun getInstanceLanguage(): String = GVPClient.getGVPConfiguration().instanceLanguage

    fun getInstanceThumbBoxUrl() = GVPClient.getGVPConfiguration()?.instanceSettings?.thumbBoxUrl

    fun getKeyValues() = GVPClient.getGVPConfiguration()?.keyValues

    fun getMessagesUrl() = getKeyValues()?.stbAndroid?.defaultSettings?.messagesUrl

    /**
     * Any missing level along the path yields false.
     */
    fun getGeneralRecommActive(): Boolean = GVPClient.getGVPConfiguration().keyValues?.global?.recommStatus?.generalRecommActive ?: false

    fun getEnabledNetflixServices() = getKeyValues()?.global?.netflix?.enabledNetflixService

    /**
     * Gives 0L when the configuration or the setting is absent.
     */
    fun getPlaybackHeartbeatInterval() = GVPClient.getGVPConfiguration()?.instanceSettings?.playbackHeartbeatInterval ?: 0L

    fun getPlayerSettings() = getKeyValues()?.androidKeyValues?.player

    fun getSpotlightHttpUrl(): String? = getKeyValues()?.global?.general?.spotlightHttpUrl

    fun getSpotlightHttpsUrl(): String? = getKeyValues()?.global?.general?.spotlightHttpsUrl

    /**
     * Falls back to "SEARCH" when no value is configured.
     */
    fun getUxSearch(): String = GVPClient.getGVPConfiguration().keyValues?.global?.recomm?.uxSearch ?: "SEARCH"

    fun getSdkAndVersion(): SdkAndVersion? = getKeyValues()?.androidKeyValues?.version

    fun getAndroidYouboraIntegrationLevel(): Int? = getKeyValues()?.androidKeyValues?.analytics?.youboraIntegrationLevel

    /**
     * The comparison with true turns a missing flag into false.
     */
    fun getExternalLandingPageEnabled(): Boolean = getKeyValues()?.androidKeyValues?.defaultSettings?.enableExternalLandingPage == true

    /**
     * Scales the configured bufferCDN by 1000, so 5 becomes 5000; an absent value stays null.
     */
    fun getBufferCdnMillis(): Long? = GVPClient.getGVPConfiguration().keyValues?.global?.playback?.bufferCDN?.let { it * 1000L }

    /**
     * The caller-supplied default applies whenever any level of the path is missing;
     * getAnalyticsBatchTimeLimit works the same way.
     */
    fun getAnalyticsBatchSize(defaultValue: Int) =
            getKeyValues()?.global?.analytics?.analyticsBatchSize ?: defaultValue

    fun getAnalyticsBatchTimeLimit(defaultValue: Int) =
            getKeyValues()?.global?.analytics?.analyticsBatchTimeLimit ?: defaultValue
}
