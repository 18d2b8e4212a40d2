package app

import app.config2.*
import app.config3.ConfigSource
import app.config3.SettingsStore
import app.config3.SettingsStoreImpl
import app.config3.BaseUrlProvider
import app.config3.UrlSettings
import app.config6.ConfigProvider
import app.res.GvpConfiguration
import app.res.Session
import app.res.TimeoutsConfiguration
import app.settings3.SessionPreferences
import app.settings3.SharedSettingsConfig
import com.melvero.mca.gvpclient.model.InstanceSettings
import app.config2.DEFAULT_KEY
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues
import com.melvero.mca.gvpclient.model.config.AuthenticatorConfig
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.config.isLiveSeriesEnabled
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.config.ChannelMap
import com.melvero.mca.gvpclient.model.config.Global
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.type.DeviceType

/**
 * The app's session and configuration facade: the configuration in use (the AppConfig defaults, or the
 * developer settings of the SETTINGS_CHANGE preferences when custom configuration is enabled), the values
 * read from the backend's key values and instance settings (through the settings interfaces it joins),
 * the session of the signed-in user, and the server clock.
 */
object SessionFacade : SettingsStore by SettingsStoreImpl(ConfigProvider()), UrlSettings, ConfigSource,
    AdTokenSettings, AnalyticsConfig, AuthConfig, BingeWatchingSettings, BrandSettings, ChannelConfig,
    ChannelSettings, CommercialOfferConfig, ContentMetadataSettings, CurrencySettings, DeviceFeatures,
    DeviceSettings, DrmSettings, DtpConfig, EpgConfig, FeatureFlags, HomeBlockingConfig, HomeSettings,
    LoginSettings, NetflixSettings, OrderingConfig, PanicButtonConfig, PaymentsUrlProvider, PlaybackSettings,
    PlaylistConfig, ProfileConfig, PvrConfiguration, QualityDefaults, SdkVersionSettings, StartOverConfig,
    TaFeatureChecks, TcdnBitrate, ThirdPartySettings, UniapiConfig, VoucherSettings, YouboraConfig,
    AmazonConfig, HomeAutoPlay, LanguageConfig, RecommConfig, ThumbnailSettings {

    private val pageUrlProvider = BaseUrlProvider()

    /** The session of the signed-in user, null before login and after logout. */
    private var currentSession: Session? = null

    private var geoBlocked = false

    // ---- configuration and URLs

    /**
     * The developer settings (SETTINGS_CHANGE preferences) replace the AppConfig defaults only in
     * debuggable builds.
     */
    fun isCustomConfigEnabled(): Boolean = isDebuggable

    /** The configuration saved in the developer settings, or null when none is saved. */
    fun getCustomConfig(): GvpConfiguration? = SharedSettingsConfig().getConfig()

    fun setConfiguration(configuration: GvpConfiguration) {
        config = configuration
    }

    fun getConfiguration(): GvpConfiguration = config

    val appConfiguration: GvpConfiguration
        get() = config

    /** The UniAPI base URL (`…/service3.0/`) that the requests are built on. */
    override val baseUrl: String
        get() = config.urlsConfiguration.uniapiUrl

    override val pageUrls: Array<String>
        get() = pageUrlProvider.pageUrls

    fun getApiUrl(): String = baseUrl

    fun getBffUrl(): String = config.bffBaseUrl

    fun registerUrl(): String = getRegistrationUrl().orEmpty()

    fun rememberPasswordUrl(): String = getRememberPasswordUrl()

    fun getGlobalConfig(): Global? = global

    // ---- device and instance

    val deviceId: String
        get() = config.deviceConfiguration.deviceId

    fun getCurrentDeviceId(): String = deviceId

    val deviceType: DeviceType
        get() = config.deviceConfiguration.deviceType

    fun deviceTypeAsString(): String = deviceType.toString()

    /** The device type's code as text ("601"): the device key of the per-device maps of the key values. */
    fun deviceType(): String = deviceType.value.toString()

    val deviceName: String
        get() = "${config.deviceConfiguration.deviceManufacturer} ${config.deviceConfiguration.deviceModel}"

    fun getDeviceModel(): String = config.deviceConfiguration.deviceModel

    fun deviceManufacturer(): String = config.deviceConfiguration.deviceManufacturer

    fun getDeviceManufacturer(): String = deviceManufacturer()

    @JvmName("instanceIdText")
    fun getInstanceId(): String = config.instanceConfiguration.instanceId.toString()

    fun getLanguage(): String = config.instanceConfiguration.instanceLanguage

    val userAgent: String
        get() = config.userAgent

    // ---- session and user

    fun session(): Session? = currentSession

    fun getSession(): Session? = currentSession

    fun setSession(session: Session?) {
        currentSession = session
    }

    fun isUserLoggedIn(): Boolean = currentSession?.accessToken?.token?.isNotEmpty() == true

    fun isSessionActive(): Boolean = isUserLoggedIn()

    fun getAccessToken(): String? = currentSession?.accessToken?.token

    fun getSessionToken(): String? = getAccessToken()

    fun setGeoBlocked(blocked: Boolean) {
        geoBlocked = blocked
    }

    fun getProfileKey(): String = localeKey

    /** The key of the per-device maps of the key values: the device type's code as text. */
    val localeKey: String
        get() = deviceType()

    fun getDefaultLocale(): String = SessionPreferences.getDefaultLocale()

    // ---- server clock (the device clock corrected by the offset taken from the server)

    var serverTime: Long
        get() = GvpConfiguration.timeOffsetSeconds
        set(value) {
            GvpConfiguration.timeOffsetSeconds = value
        }

    fun serverTime(): Long = serverTime

    @JvmName("serverTimeOf") fun getServerTime(): Long = serverTime

    fun getServerTimeMillis(): Long = GvpConfiguration.timeOffsetMillis

    fun currentTimeSeconds(): Long = serverTime

    fun currentTimeInSeconds(): Long = serverTime

    fun getCurrentTimeInSeconds(): Long = serverTime

    fun currentTimeMillis(): Long = GvpConfiguration.timeOffsetMillis

    fun getCurrentTimeMillis(): Long = currentTimeMillis()

    fun currentTime(): Long = currentTimeMillis()

    fun getCurrentTime(): Long = currentTimeMillis()

    fun currentTimestamp(): Long = currentTimeMillis()

    fun getTimestamp(): Long = serverTime

    fun now(): Long = currentTimeMillis()

    fun getDeviceTime(): Long = System.currentTimeMillis()

    // ---- more of the values that callers read

    /** The facade itself, for the callers that write `SessionFacade.instance.x()`. */
    val instance: SessionFacade
        get() = this

    val instanceId: Int
        get() = config.instanceConfiguration.instanceId

    fun languageCode(): String = getLanguage()

    /** The consumer key and secret of the signed UniAPI requests come from the device configuration. */
    fun info1(): String = config.deviceConfiguration.info1

    fun info2(): String = config.deviceConfiguration.info2

    fun getConsumerKey(): String = info1()

    fun getConsumerSecret(): String = info2()

    fun isDebugEnabled(): Boolean = isDebuggable

    /** Set once the initialization finds that the device must work in cloud mode. */
    var isCloudModeRequired: Boolean = false

    fun isGeoBlocked(): Boolean = geoBlocked

    /** Landing pages are shown when the configuration names their URLs. */
    fun isLandingEnabled(): Boolean = !config.urlsConfiguration.landingUrls.isNullOrEmpty()

    fun getRememberUrl(): String = getRememberPasswordUrl()

    fun hasRememberUrl(): Boolean = getRememberUrl().isNotEmpty()

    fun getRegistrationPhoneUrl(): String = getRegistrationPhone()

    /** The login screen is required while no user is signed in. */
    fun isLoginRequired(): Boolean = !isUserLoggedIn()

    fun getSavedSession(): Session? = currentSession

    /** Drops the given session if it is the one in use. */
    fun removeSession(session: Session) {
        if (currentSession == session) currentSession = null
    }

    /** The timeouts of the UniAPI client, in seconds. */
    fun timeouts(): TimeoutsConfiguration = config.timeoutsConfiguration.uniApiConfiguration

    fun getDeviceModelName(): String = getDeviceModel()

    /** The service key of the per-device toggles: the device key. */
    fun getYouSmartService(): String = deviceType()

    val isChromecastEnabled: Boolean
        get() = androidKeyValues?.defaultSettings?.enableChromecast ?: false

    @JvmName("chromecastEnabled") fun isChromecastEnabled(): Boolean = isChromecastEnabled

    /** The forced flags of the configuration in use. */
    val isGrapheneForced: Boolean
        get() = config.flagsConfiguration?.send2TVForceActive == true

    fun isHomeAutoPlayBlocked(): Boolean = config.flagsConfiguration?.homeAutoplayForceActive == true

    fun isAllBlackoutsEnabled(): Boolean = config.flagsConfiguration?.blackoutForceActive == true

    /** The recommendation ordering is offered while the recommendations are active. */
    fun isDisabledDefaultOrderAllowed(): Boolean = global?.recommStatus?.generalRecommActive ?: false

    fun defaultTordeRixUrl(): String = config.urlsConfiguration.tordeRixUrl.orEmpty()

    fun defaultWidevineIssuer(): String = config.urlsConfiguration.licenseServerUrlWidevine

    /** The retry counts of the player and device requests: the secondary and tertiary policies. */
    fun getPlayerRetryConfig(): TimeoutsConfiguration = secondaryRetryPolicy

    fun getDeviceRetryConfig(): TimeoutsConfiguration = tertiaryRetryPolicy

    fun isOrchestratorEnabled(): Boolean = isOrchestratorTaEnabled

    // ---- the names under which callers read the settings above

    fun isChannelMapEnabled(): Boolean = channelMap?.enableChannelMapping ?: false

    fun getAuthenticatorConfigs(): List<AuthenticatorConfig>? = authenticators

    fun getFirstPartitionId(): String = getFirstAuthenticatorPartition()

    fun getSecondPartitionId(): String = getSecondAuthenticatorPartition()

    fun hasSecondPartition(): Boolean = hasSecondAuthenticator

    fun getAuraApiKey(): String? = global?.aura?.apiKey

    fun getAuraTokenEndpoint(): String? = global?.aura?.tokenUrl

    fun getAuraChannelId(): String? = global?.aura?.channelId

    fun privacyUrl(): String? = androidKeyValues?.defaultSettings?.privacyPolicy

    fun isProfilesEnabled(): Boolean = isProfileEnabled

    fun profileNameRegex(): String = profileNameRegexp

    fun appName(distributor: String): String? = getAppName(distributor)

    fun distributorPartner(distributor: String): String? = getDistributionPartner(distributor)

    fun channelPid(distributor: String): String? = getChannelPid(distributor)

    fun brandAppName(): String = getAppName()

    fun callCenterPhone(): String = getCallCenterPhone()

    fun helpMultichannelInformation(): String = getHelpMultichannelInformation()

    fun canUnregisterDevicesPerDevice(): Boolean = isUnregisterDevicesPerDevice()

    /** -1 when the key values set no maximum. */
    fun maxTrustedDevicesShown(): Int = getMaxTrustedDevicesShown() ?: -1

    fun deviceTypesManaged(): String? = getDeviceTypesManaged()

    fun isFavouriteChannelEnabled(): Boolean = isFavoriteChannelEnabled

    fun isBingeWatchingAutoplay(): Boolean = androidKeyValues?.bingeWatching?.bingeWatchingAutoPlay ?: true

    fun playlistsZappingTime(): Int = playlistZappingTime

    fun playlistsMaxContentsPerPage(): Int = maxContentsPerPage

    fun isDownloadByCommercialOfferEnabled(): Boolean = isDownloadByCommercialOffer

    fun uxrSubscriptionPage(): String? = global?.recomm?.uxrSubscriptionPage

    fun homeCacheTimestamps(): List<UserTimestampType> = getHomeCacheTimestamps()

    fun isGridEpgEnabled(): Boolean = isEpgGridMode

    fun getLanguageOrder(): LanguageOrder? = global?.languageOrder

    fun isZappingEnabled(): Boolean =
        global?.featureTogglesByDevice?.isZappingEnabled?.let { it[deviceType()] ?: it[DEFAULT_KEY] } ?: false

    fun isLiveSeriesEnabled(): Boolean =
        global?.featureTogglesByDevice?.let { isLiveSeriesEnabled(it, deviceType()) } ?: false

    @JvmName("pageUrlsOf") fun getPageUrls(): Array<String> = pageUrls

    @JvmName("quadezoBaseUrlOf") fun getQuadezoBaseUrl(): String = quadezoBaseUrl

    /** The cast receiver and its language come from the cast configuration. */
    val receiverApplicationId: String?
        get() = config.castConfiguration?.castId

    fun getCastLanguage(): String = config.castConfiguration?.castLanguage.orEmpty()

    fun isApiHubResponseEnabled(): Boolean = config.flagsConfiguration?.apiHubResponse == true

    fun isHomeZoneForced(): Boolean = config.flagsConfiguration?.homeZoneForceActive == true

    /** Send to TV works through Chromecast or DIAL (graphene), or when the configuration forces it. */
    fun isSend2TVEnabled(): Boolean =
        isGrapheneForced || isChromecastEnabled || androidKeyValues?.dial?.grapheneEnabled == true

    fun getBlockedManufacturers(): Array<String> = androidKeyValues?.dial?.unsupportedManufacturers ?: emptyArray()

    fun getBlockedModelNames(): Array<String> = androidKeyValues?.dial?.unsupportedModelNames ?: emptyArray()

    val pollingInterval: Long
        get() = androidKeyValues?.dial?.dialPollingTime ?: 1000L

    fun getPageLimit(): Int = uniapiLimit

    fun getAmazonActivationUrl(): String? = getAmazonHardBundleUrl()

    fun getAmazonRedirectUrl(): String? = getAmazonHardBundleRedirectUrl()

    fun isAmazonPid(pid: String): Boolean? = isAmazonChannel(pid)

    fun isAmazonEnabled(): Boolean = isAmazonHardBundleEnabled()

    fun highQualityThumbnailSetting(): Int = getThumbnailHighQuality()

    fun lowQualityThumbnailSetting(): Int = getThumbnailLowQuality()

    /** The device types of the active scenario ([CAID]/[CURID]), of the live channels and of the menu. */
    fun caDeviceTypes(): String = deviceKey

    fun caDeviceTypesForLiveChannels(): String = deviceKeyPlain

    fun caDeviceTypesForMenu(): String = deviceKeyPrefixed

    fun getDeviceTypes(): String = deviceKeyPlain

    /** Last-7-days (catch-up) content ends by the LND credits ratio, the rest by the VOD one. */
    fun l7dBingeWatchingPercentage(): Double = getCreditsLndRatio()

    fun defaultBingeWatchingPercentage(): Double = getCreditsVodRatio()

    fun isOidcLogin(): Boolean = isOidcAuth()

    fun isSubscriptionsEnabled(): Boolean = hasSubscriptionsArea

    fun isSubscriptionEnabled(): Boolean = hasSubscriptionsArea

    fun isGrapheneEnabled(): Boolean = isGrapheneForced || androidKeyValues?.dial?.grapheneEnabled == true

    /** The player's seek steps and the delay before its controls hide, in seconds (key values or defaults). */
    fun getForwardSeekSeconds(): Int = androidKeyValues?.player?.forwardSize?.takeIf { it >= 0 } ?: 10

    fun getRewindSeekSeconds(): Int = androidKeyValues?.player?.rewindSize?.takeIf { it >= 0 } ?: 10

    fun controlsHideDelaySeconds(): Int = androidKeyValues?.player?.hideControlsIdleTime?.takeIf { it >= 0 } ?: 4

    /** The page of the delegated sign-in where a TV subscription is registered (SSO). */
    fun delegatedAuthSuscribeTVUrl(): String = tvRegisterUrl

    /** The recommendation engine is used when an entry point or a default URL is configured. */
    fun isTordeRixEnabled(): Boolean =
        global?.recomm?.rapEntryPoint?.isNotEmpty() == true || defaultTordeRixUrl().isNotEmpty()

    fun isMyTvEnabled(): Boolean =
        global?.featureTogglesByDevice?.isMyTVEnabled?.let { it[getProfileKey()] ?: it[DEFAULT_KEY] } ?: false

    // ---- the getter forms that Kotlin callers write beside the property forms

    @JvmName("channelMapOf") fun getChannelMap(): ChannelMap? = channelMap

    @JvmName("globalOf") fun getGlobal(): Global? = global

    @JvmName("androidKeyValuesOf") fun getAndroidKeyValues(): AndroidKeyValues? = androidKeyValues

    @JvmName("keyValuesOf") fun getKeyValues(): KeyValues? = keyValues

    @JvmName("instanceSettingsOf") fun getInstanceSettings(): InstanceSettings? = instanceSettings

    @JvmName("configOf") fun getConfig(): GvpConfiguration = config

    @JvmName("baseUrlOf") fun getBaseUrl(): String = baseUrl

    @JvmName("deviceIdOf") fun getDeviceId(): String = deviceId

    @JvmName("deviceTypeOf") fun getDeviceType(): String = deviceType()

    @JvmName("deviceNameOf") fun getDeviceName(): String = deviceName
}
