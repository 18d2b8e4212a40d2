package app

import kotlinx.coroutines.launch
import app.config2.*
import app.config3.ConfigSource
import app.config3.SettingsStore
import app.config3.SettingsStoreImpl
import app.config3.BufferingTimesParser
import com.melvero.mca.gvpclient.model.player.PlayerBufferingTimes
import com.melvero.mca.gvpclient.model.type.ChannelType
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
import com.melvero.mca.gvpclient.model.config.General
import com.melvero.mca.gvpclient.model.config.Global
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.type.DeviceType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.User
import app.debug.KoinProvider
import cache.local.PendingStateStore
import org.koin.core.context.KoinContextHandler
import app.user.UserRepository
import android.content.Context
import android.os.Build
import app.settings3.SessionPreferences.getUserType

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
    AmazonConfig, HomeAutoPlay, LanguageConfig, RecommConfig, ThumbnailSettings, BlackoutSettings,
    LiveConfiguration {

    private val pageUrlProvider = BaseUrlProvider()

    /** The session set here, else the signed-in user's (the sign-in keeps it in its PendingStateStore); null before login and after logout. */
    private var currentSession: Session? = null
        get() = field ?: KoinContextHandler.getOrNull()?.getOrNull<PendingStateStore>()?.state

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

    /** The operator the playback analytics report: the instance (country operator) id. */
    fun getOperatorId(): String = getInstanceId()

    /** The app's version name as its package declares it. */
    fun getAppVersion(): String {
        val context = KoinProvider.getKoin().get<Context>(Context::class, null, null)
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    /** The base URL of the downloaded strings (i18n/version.json, i18n/android/strings.xml): the configuration's HTML URL. */
    fun getLanguage(): String = config.urlsConfiguration.htmlUrl.orEmpty()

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

    /** The server clock in milliseconds (DateUtils makes its Date of it). */
    fun serverTime(): Long = GvpConfiguration.timeOffsetMillis

    @JvmName("serverTimeOf") fun getServerTime(): Long = serverTime

    fun getServerTimeMillis(): Long = GvpConfiguration.timeOffsetMillis

    fun currentTimeSeconds(): Long = serverTime

    fun currentTimeInSeconds(): Long = serverTime

    fun getCurrentTimeInSeconds(): Long = serverTime

    fun currentTimeMillis(): Long = GvpConfiguration.timeOffsetMillis

    fun getCurrentTimeMillis(): Long = currentTimeMillis()

    fun currentTime(): Long = serverTime

    fun getCurrentTime(): Long = currentTimeMillis()

    fun currentTimestamp(): Long = serverTime

    fun getTimestamp(): Long = serverTime

    fun now(): Long = serverTime

    fun getDeviceTime(): Long = System.currentTimeMillis()

    /** The server clock in epoch seconds, under the names the EPG callers use. */
    fun currentGvpTimeStamp(): Long = serverTime

    fun getReferenceTime(): Long = serverTime

    /** The live playhead: the server clock in epoch seconds (read by TimeHelper). */
    fun getPlayheadTime(): Long = serverTime

    /** The time zone of the device, that the server time requests send. */
    fun getTimeZone(): String = java.util.TimeZone.getDefault().id

    // ---- more of the values that callers read

    /** The facade itself, for the callers that write `SessionFacade.instance.x()`. */
    val instance: SessionFacade
        get() = this

    val instanceId: Int
        get() = config.instanceConfiguration.instanceId

    fun languageCode(): String = config.instanceConfiguration.instanceLanguage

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

    /** The sign-in goes through the OIDC login screen (not the user and password form) when the key values ask for it. */
    fun isLoginRequired(): Boolean = isOidcAuth()

    fun getSavedSession(): Session? = currentSession

    /** Drops the given session if it is the one in use. */
    fun removeSession(session: Session) {
        if (currentSession == session) currentSession = null
    }

    /** The timeouts of the UniAPI client, in seconds. */
    fun timeouts(): TimeoutsConfiguration = config.timeoutsConfiguration.uniApiConfiguration

    fun networkTimeouts(): TimeoutsConfiguration = timeouts()

    fun getNetworkTimeouts(): TimeoutsConfiguration = timeouts()

    fun networkSettings(): TimeoutsConfiguration = timeouts()

    /** The instance code that the FUT settings and device registration requests send. */
    val userId: String
        get() = getInstanceId()

    /** The signed-in user's account id (the one send to TV gives the box), empty before the user is loaded. */
    val accountId: String
        get() = currentUser()?.id?.toString().orEmpty()

    fun userAgent(): String = userAgent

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

    fun getAuraApiKey(): String = global?.aura?.apiKey.orEmpty()

    fun getAuraTokenEndpoint(): String = global?.aura?.tokenUrl.orEmpty()

    fun getAuraChannelId(): String = global?.aura?.channelId.orEmpty()

    fun getAuraDirectLineUrl(): String = global?.aura?.directLineUrl.orEmpty()

    fun privacyUrl(): String? = androidKeyValues?.defaultSettings?.privacyPolicy

    /** The open source licences page (OPEN_SOURCE_POLICY_URL of the Android key values). */
    fun getOpenSourcePolicyUrl(): String? = androidKeyValues?.defaultSettings?.openSourcePolicyUrl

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

    // ---- the playback values that app.playback3.PlaybackSettings reads, from the same player key values

    /** The DASH bitrate of the key values (DASH_INITIAL_BITRATE), -1 when none is set. */
    fun getMaxBitrate(): Int = androidKeyValues?.player?.dashInitialBitrate?.takeIf { it >= -1 } ?: -1

    fun getMinBitrate(): Int = getMaxBitrate()

    /** The DASH buffering times, in seconds: the first for VOD, the second for live. */
    fun getFirstBuffer(): PlayerBufferingTimes =
        BufferingTimesParser.parseBufferingTimes(androidKeyValues?.player?.playerBufferDASHVOD, ChannelType.VOD)

    fun getSecondBuffer(): PlayerBufferingTimes =
        BufferingTimesParser.parseBufferingTimes(androidKeyValues?.player?.playerBufferDASHLIVE, ChannelType.LIVE)

    fun getBufferSeconds(): Int = getBufferCdn().toInt()

    /** The DRM licence server of the player: the Widevine issuer. */
    fun getDrmSystem(): String = widevineIssuer

    fun getPlayerMode(): Int = deviceType.value

    /** Seconds behind the live edge that live playback starts from (7 by default). */
    fun getLiveOffset(): Long = androidKeyValues?.player?.playerLiveStartupOffset?.takeIf { it >= 0 }?.toLong() ?: 7L

    fun getSeekStep(): Int = getRewindSeekSeconds()

    fun getSkipInterval(): Int = getForwardSeekSeconds()

    /** How many times the player recovers from buffering before it gives up (5 by default). */
    fun getRetryCount(): Int = androidKeyValues?.player?.playerMaxNumBufferings?.takeIf { it >= 0 } ?: 5

    /** The quality a video starts at: the mobile default of the player config (PlayerConfig.defaultVideoQuality). */
    fun getPreferredQuality(): QualityType? =
        androidKeyValues?.player?.mobileDefaultVideoQuality?.let { if (it >= 0) QualityType.fromInt(it) else QualityType.LD }

    fun getPlaybackQualityValue(): Int = androidKeyValues?.player?.mobileDefaultVideoQuality?.takeIf { it >= 0 } ?: 0

    /** The page of the delegated sign-in where a TV subscription is registered (SSO). */
    fun delegatedAuthSuscribeTVUrl(): String = tvRegisterUrl

    /** The recommendation engine is used when an entry point or a default URL is configured. */
    fun isTordeRixEnabled(): Boolean =
        global?.recomm?.rapEntryPoint?.isNotEmpty() == true || defaultTordeRixUrl().isNotEmpty()

    /** The recommendation engine's entry point for a resource type's key ("rec_search"), or its default. */
    fun resolveSearchKey(key: String): String? = global?.recomm?.getTordeRixUrl(key)

    fun isMyTvEnabled(): Boolean =
        global?.featureTogglesByDevice?.isMyTVEnabled?.let { it[getProfileKey()] ?: it[DEFAULT_KEY] } ?: false

    // ---- limits, age ratings, PIN and PVR state

    /** The home carousel limits of the key values (-1 when unset): carousels, contents of each, subcategories. */
    fun getStartupLimit(): Int = getHomeCarouselNumber()

    fun getReadTimeout(): Int = getHomeCarouselContents()

    fun getSessionLimit(): Int = getComplexCollectionContents()

    /** The age ratings of the instance settings. */
    fun getAgeRatings() = getInstanceSettings()?.ageRatings.orEmpty()

    fun getAgeRating(id: Long?) = id?.let { getAgeRatings().firstOrNull { rating -> rating.id == it } }

    fun getAgeRatingByCode(code: String?) = code?.let { getAgeRatings().firstOrNull { rating -> rating.code == it } }

    fun findAgeRating(id: Long) = getAgeRating(id)

    /** The age rating whose id is the given parsed PID. */
    fun findAgeRatingByPid(pid: Long) = getAgeRating(pid)

    /** The rating's icon, or its logo for content whose rating was reviewed while the age rating review is enabled. */
    fun getAgeRatingIconUrl(id: Long, isAgeReviewed: Boolean): String? =
        getAgeRating(id)?.let { if (isAgeReviewed && isAgeRatingHidingEnabled()) it.logo?.url else it.icon?.url }

    /** Hidden age ratings are hidden while the age rating review is enabled for the device. */
    fun isAgeRatingHidingEnabled(): Boolean =
        global?.featureTogglesByDevice?.isAgeRatingReviewEnabled(deviceType()) ?: false

    fun isPinBlockingAvailable(): Boolean = isProfileBlockingEnabled

    private fun currentUser(): User? =
        KoinProvider.getKoin().get<UserRepository>(UserRepository::class, null, null).getUser()

    /** The parental PIN is set once its first use is over, and locked while the user's PIN status disables it. */
    fun isPinSet(): Boolean = currentUser()?.let { !it.isFirstUse(PinType.PARENTALCONTROL) } ?: false

    fun isPinLocked(): Boolean = currentUser()?.let { !it.isEnabled(PinType.PARENTALCONTROL) } ?: false

    /** C-PVR (cable), N-PVR (network storage), and PVR as a whole for the session and the user. */
    suspend fun isPvrFeatureEnabled(): Boolean = isCpvrEnabledAsync()

    suspend fun isPvrStorageEnabled(): Boolean = isNpvrEnabled()

    suspend fun isPvrEnabledForSession(): Boolean = isEnabledPVR()

    suspend fun isPvrEnabledForUser(): Boolean = isEnabledUserCPVR() || isEnabledUserNPVR()

    /** Answers, within scope, whether recordings go to the cloud PVR (C-PVR) rather than the remote one. */
    fun checkCloudPvr(callback: java.util.function.Consumer<Boolean>, scope: kotlinx.coroutines.CoroutineScope) {
        scope.launch { callback.accept(isPvrFeatureEnabled()) }
    }

    /** The roots of the catalogue's channel tree (the VOD tree) and of the catchup tree, from the instance settings; -1 when unknown. */
    fun getVodRootId(): Long = getInstanceSettings()?.rootChannelId?.toLong() ?: -1L

    fun getCatchupRootId(): Long = getInstanceSettings()?.rootCatchupId?.toLong() ?: -1L

    /** A new id for the next playback session: positive, and drawn at random so that two sessions don't share it. */
    fun nextPlaySessionId(): Long = kotlin.random.Random.nextLong(1, Long.MAX_VALUE)

    /** The commercial offer of the signed-in user. */
    val sessionCommercialOffer: String?
        get() = currentUser()?.commercialOffer

    fun isPanicModeActive(): Boolean = isPanicButtonActivated

    fun isDtp(): Boolean = isDtpEnabled

    fun cdnBufferSeconds(): Long = getBufferCdn()

    fun getSenderDeviceType(): String = deviceType()

    /** Content sharing: tracking of the shared links and of their views, and the advanced (social) sharing. */
    fun isShareTrackingEnabled(): Boolean = isContentSharingTrackingEnabled

    fun isTrackingEnabled(): Boolean = isContentSharingTrackingEnabled

    fun isShareViewTrackingEnabled(): Boolean = isContentSharingTrackingEnabled

    fun isSocialShareSupported(): Boolean = isContentSharingAdvancedEnabled

    /** The PIN is reset through the call center when neither the e-mail nor the authenticated reset is enabled. */
    fun isCallCenterResetPin(): Boolean = global?.featureTogglesByDevice?.let {
        !it.isResetPinByEmailEnabled(localeKey) && !it.isResetPinAuthEnabled(localeKey)
    } ?: true

    fun isResetPinByCallCenter(): Boolean = isCallCenterResetPin()

    fun isCallCenterEnabled(): Boolean = isCallCenterResetPin()

    /** A live event stays live for the start-over post padding after its scheduled end. */
    fun liveEndMargin(): Long = getPostPaddingTime()

    /** The end time of a load that the analytics report: the server clock in milliseconds. */
    fun getSessionId(): Long = currentTimeMillis()

    /** The forced flags: technology events blocked forbids every technology; Aura is suppressed where forced. */
    fun isAllTechnologiesForbidden(): Boolean = config.flagsConfiguration?.techEventsBlockedForceActive == true

    fun isAuraSuppressed(): Boolean = config.flagsConfiguration?.auraForceActive == true

    override fun isBlackoutEnabled(locale: String): Boolean = checkBlackoutEnabled(locale)

    override fun isTechnologyForbidden(locale: String): Boolean = checkTechnologyForbidden(locale)

    /** Send to TV plays network content unless the technology is forbidden, and blackouts where they are enabled, for the TV's device type or this one. */
    fun isNetworkAllowedFor(deviceType: String): Boolean = !isTechnologyForbidden(deviceType)

    fun isNetworkAllowed(): Boolean = !isCurrentTechnologyForbidden

    fun isBlackoutAllowedFor(deviceType: String): Boolean = isBlackoutEnabled(deviceType)

    fun isBlackoutAllowed(): Boolean = isCurrentBlackoutEnabled

    /** The trusted devices screen: how many are shown, whether they can be removed one by one, and which device types it manages. */
    fun getMaxDevices(): Int? = getMaxTrustedDevicesShown()

    fun isDeviceManagementEnabled(): Boolean = canUnregisterDevicesPerDevice()

    fun getDeviceTypeIdsRaw(): String = deviceTypesManaged().orEmpty()

    /** The default of the user's home auto-play setting. */
    fun isDefaultHomeAutoplayEnabled(): Boolean = isHomeAutoplayUserSettingEnabled()

    fun isFavoritesEnabled(): Boolean = isFavoriteChannelEnabled

    /** The channel line-up is managed (reordered) where its ordering is enabled. */
    fun isManageChannelsEnabled(): Boolean = isLineUpOrderingEnabled

    /** The recommendation (ContentWise) resources are used while the engine is enabled. */
    fun isCwResourceEnabled(): Boolean = isTordeRixEnabled()

    /** The BFF screens are used when the key values enable the BFF. */
    fun isBffTalteTraEnabled(): Boolean = androidKeyValues?.bff?.bffEnabled ?: false

    /** The date of a shared link's tracking: the server clock in epoch seconds. */
    fun getTrackingDate(): String = serverTime.toString()

    /** Registration runs inside the app (and signs the new user in) when the in-app settings say so. */
    fun isInAppRegistration(): Boolean = isAutologinRegistration()

    // ---- the remaining values that callers read, beside the values of their kind

    /** Live TV is enabled when the instance's live OTT setting is on and, where live TV exists, the user's service. */
    override suspend fun isLiveEnabled(): Boolean = isLiveEnabledSuspend()

    /** The instance grants live rights when its live OTT setting is on. */
    fun hasLiveRights(): Boolean = instanceSettings?.isEnabledLiveOtt ?: false

    /** The searches ask for the island (cloud mode) catalogue while the device works in cloud mode. */
    fun isIslandType(): Boolean = isCloudModeRequired

    /** The session that the repositories take as their first parameter. */
    fun current(): Session? = currentSession

    /** The MyTV data source's first parameter: the server clock in epoch seconds, as text. */
    fun getStartTime(): String = serverTime.toString()

    /** MyTV: the ordered rows of the profile key (or the default ones), the grid and carousel sizes. */
    fun getMyTvCarouselIds(): List<Int> = global?.myTV?.rowsOrdered?.let { it[getProfileKey()] ?: it[DEFAULT_KEY] }
        ?: listOf(1, 2, 3, 4, 5, 6, 7, 8)

    fun getCarouselLimit(): Int = uniapiLimit

    fun getCarouselOffset(): Int = androidKeyValues?.defaultSettings?.myTVCarouselContents?.takeIf { it != -1 } ?: 12

    // The names the Java screens (live detail, search, thematic) call for values written above.
    /** The device's UX reference ([currentUxReference]). */
    fun getUxReference(): String = currentUxReference()

    /** The number of related items a detail asks for ([detailRecommendationNumber]). */
    fun getRelatedLimit(): Int = detailRecommendationNumber

    /** Whether the user's channel map filters what the user may open ([isChannelMapEnabled]). */
    fun isUserChannelMapEnabled(): Boolean = isChannelMapEnabled()

    /** Whether the recommendation engine is on ([isTordeRixEnabled]). */
    fun isRecommendationsEnabled(): Boolean = isTordeRixEnabled()

    /** The recommendations' UX reference of this device type (tablet, STB or phone), "DEFAULT" when none is set. */
    fun currentUxReference(): String = global?.recomm?.uxrefDeviceType?.let {
        when (deviceType) {
            DeviceType.MOBILE_TABLET_ANDROID -> it.tablet
            DeviceType.STB -> it.stb
            else -> it.phone
        }
    } ?: "DEFAULT"

    /** A screen's UX reference, or the device's one when the screen gives none. */
    fun buildUxReference(uxReference: String?): String = uxReference?.takeIf { it.isNotEmpty() } ?: currentUxReference()

    fun toUxr(uxReference: String?): String = buildUxReference(uxReference)

    fun resolveUxReference(uxReference: String?): String = buildUxReference(uxReference)

    /** UX references (pages, highlights) are used while the recommendation engine is enabled. */
    fun isUxEnabled(): Boolean = isTordeRixEnabled()

    /** The channel order labels of the default ordering. */
    fun hasLabel(order: Int): Boolean = isOrderValid(order)

    fun labelFor(order: Int): String? = getOrderValue(order)

    /** The device types that the search requests send as ca_devicetypes (their clientId). */
    fun clientIdOrNull(): String? = caDeviceTypes().takeIf { it.isNotEmpty() }

    /** The password recovery of the login screen: asked in the app unless the call center registers users, by link for non-delegated authentication, else the registration page or phone. */
    fun isRememberedLogin(): Boolean? = instanceSettings?.let { !it.useCallCenterForTefUserRegistration }

    fun getRememberPassword(): Boolean? = instanceSettings?.isGalNonDelegateAuthenticationFlag

    fun getRememberedUsername(): String = instanceSettings?.userRegistrationUrl.orEmpty()

    fun getRememberedPassword(): String? = instanceSettings?.registrationPhone

    /** The landing pictures of the login screen: the configured landing pages. */
    fun needsPictureSelection(): Boolean = isLandingEnabled()

    fun getPictures(): Array<String> = pageUrls

    /** The session kept for the downloads is dropped before a new login. */
    fun removeDownloadSession() {
        currentSession = null
    }

    fun isEnabled(): Boolean = isSessionActive()

    fun isPending(): Boolean = !isSessionActive()

    /** The VOD channel of the downloads (DTP), -1 when none is set. */
    fun selectedChannelId(): Long = dtpChannelId

    fun isDownloadEnabled(): Boolean = isDtpEnabled

    val isPayTvEnabled: Boolean
        get() = isDtpEnabled

    /** The number of related contents that a detail shows. */
    fun maxItems(): Int = detailRecommendationNumber

    fun isPaymentMethodEnabled(): Boolean = isUrlValid

    /** The e-mail prompt is left out for external (SSO) sign-in; the e-mail is hidden where the PIN is not reset by e-mail. */
    fun isEmailPromptDisabled(): Boolean = isExternalAuth

    fun isEmailHidden(): Boolean = global?.featureTogglesByDevice?.isResetPinByEmailEnabled(localeKey) != true

    /** The localized strings are downloaded again when the configuration forces it. */
    fun isForceRefresh(): Boolean = config.flagsConfiguration?.stringsUpdateForceActive == true

    fun getExternalAuthUrl(): String = tvRegisterUrl

    fun isSubscribedFilterEnabled(): Boolean = showOnlySubscribedByDefault

    // The search and thematic screens' settings, as those screens (Java) ask for them.
    /** The recommendation engine's ghost search (the search's fallback) is on where its use case is enabled. */
    fun isGhostSearchEnabled(): Boolean = isUcSearchGhostEnabled

    /** The UX references that the recommended search and the ghost search run in. */
    fun getSearchFilter(): String = getSearchUxType()

    fun getGhostFilter(): String = getGhostSearchUxType()

    /** The search starts in the recommendation order (10) while the recommendation ordering is offered. */
    fun isSearchOrderEnabled(): Boolean = isDisabledDefaultOrderAllowed()

    /** The lists leave out the live items that the user can't watch while the user's channel map applies. */
    fun isContentFilterEnabled(): Boolean = isUserChannelMapEnabled()

    /** The content categories that the search has a page for: the live ones where the instance has live TV. */
    fun getSearchFilterConfig(): List<app.content2.ContentCategory> =
        if (hasLiveRights()) app.content2.ContentCategory.values().toList()
        else listOf(app.content2.ContentCategory.ALL, app.content2.ContentCategory.VOD)

    /** Tells the listener (on the main thread, while the scope lives) whether the filters by content type apply: live TV is enabled for the user. */
    fun checkFeatureFiltersAvailable(listener: app.res.ResultListener<Boolean>, scope: kotlinx.coroutines.CoroutineScope) =
        app.util.launchToCallbackOnMain({ isLiveEnabled() }, listener, scope)

    /** The thematic screen builds its filter pages once the same answer is known. */
    fun whenReady(listener: app.res.ResultListener<Boolean>, scope: kotlinx.coroutines.CoroutineScope) =
        checkFeatureFiltersAvailable(listener, scope)

    /** Channels outside the user's channel map are offered for subscription unless only subscribed content is shown. */
    fun isUpsellingEnabled(): Boolean = !showOnlySubscribedByDefault

    fun isShareEnabled(): Boolean = isContentSharingAdvancedEnabled

    fun isInfoEnabled(): Boolean = isContentExtendedMetadataInPlayerEnabled()

    /** The heartbeat interval of the playback, in seconds. */
    fun updateConfig(): Int = instanceSettings?.playbackHeartbeatInterval ?: 0

    /** The clock of the suggestions, in milliseconds. */
    fun suggestionsSetting(): Long = currentTimeMillis()

    fun restHandler(): String = baseUrl

    /** The placeholder of the URLs that the redirection replaces. */
    fun defaultRedirectionUrl(): String = getUrlPlaceholder()

    fun lastRequestTimestamp(): Long = serverTime

    /** How long the live schedule stays cached: the key values' cache minutes (30 by default), in milliseconds. */
    fun getScheduleCacheMaxAge(): Long =
        (global?.general?.validInvalidateCacheMinutesValue ?: General.DEFAULT_INVALIDATE_CACHE_MINUTES) * 60_000L

    /** The user type saved at login (3: both kinds of user), -1 when none is saved. */
    fun getLoginStatus(): Int = getUserType(KoinProvider.getKoin().get<Context>(Context::class, null, null))

    fun getProfileType(): Int = getLoginStatus()

    /** The live players' target latency: the key values' presentation delay, -1 when unset. */
    fun getTargetLatency(): Int = androidKeyValues?.player?.presentationDelay ?: -1

    fun getPlaybackContext(): String = deviceType()

    /** The audio and subtitle languages of the language order, as comma-separated codes. */
    fun getPreferredLanguagesRaw(): String? = global?.languageOrder?.audio

    fun getExcludedLanguagesRaw(): String? = global?.languageOrder?.subtitle

    /** The subscriptions screen's channel: its image (COL_IMAGE_URL) and its link for this device type. */
    fun getChannelImageUrl(): String = onlineChannelUrl

    fun getChannelId(): String? = onlineChannelLink

    /** The configuration in use, grouped as the device-info extensions read it. */
    val appConfig: AppConfigView
        get() = AppConfigView(config)

    class AppConfigView(c: GvpConfiguration) {
        val platform = Platform(c)
        val device = Device(c)
        val uniapi = Uniapi(c)

        class Platform(c: GvpConfiguration) {
            val clientId: String = c.getDefaultServiceUrl()
            val name: String = "Android"
            val code: Int = c.instanceConfiguration.instanceId
            val region: String = c.instanceConfiguration.countryCode
        }

        class Device(private val c: GvpConfiguration) {
            val identifier: String = c.deviceConfiguration.deviceId
            val secret: String = c.deviceConfiguration.info2
            val token: String = c.deviceConfiguration.info1
            val typeSetting: DeviceType = c.deviceConfiguration.deviceType
            val version: String = Build.VERSION.RELEASE.orEmpty()
            val build: String = Build.VERSION.SDK_INT.toString()
            fun isFlagEnabled(): Boolean = c.deviceConfiguration.isHuaweiBuild
        }

        class Uniapi(private val c: GvpConfiguration) {
            fun getUrl(): String? = c.urlsConfiguration.uniapiUrl
        }
    }

    @JvmName("profileEnabled") fun isProfileEnabled(): Boolean = isProfileEnabled

    @JvmName("onlineChannelUrlOf") fun onlineChannelUrl(): String = onlineChannelUrl

    @JvmName("deviceNameText") fun deviceName(): String = deviceName

    @JvmName("accountIdOf") fun getAccountId(): String = accountId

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
