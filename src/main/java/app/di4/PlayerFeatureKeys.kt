package app.di4

import app.SessionFacade
import app.config2.DEFAULT_KEY
import app.config2.getVodSimilarUxType
import app.config2.isThumbnailsEnabled
import app.di3.ConfigKeys
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.type.QualityType
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Line-up ordering flag (() -> Boolean), bound by the data layer's ConfigKeys. */
val lineUpOrderingEnabledQualifier: StringQualifier = ConfigKeys.lineUpOrderingEnabledKey
/** Default channel order of the line-up (() -> Int). */
val defaultChannelOrderQualifier: StringQualifier = named("NAMED_DEFAULT_CHANNEL_ORDER")
/** Placeholder of the CDN token in media URLs (() -> String?). */
val cdnPlaceholderQualifier: StringQualifier = named("NAMED_CDN_PLACEHOLDER")
/** Name of the ad token URL parameter (() -> String?). */
val adTokenPlaceholderQualifier: StringQualifier = named("NAMED_AD_TOKEN_PARAMETER_NAME")
/** Whether the ad token is added to media URLs (() -> Boolean?). */
val isAdTokenEnabledQualifier: StringQualifier = named("NAMED_IS_AD_TOKEN_ENABLED")
/** Highest quality allowed on a limited 3G connection (() -> QualityType). */
val bandwidthLimitQualityQualifier: StringQualifier = named("NAMED_ON_3G_BANDWIDTH_LIMIT_QUALITY")
/** Whether the next episode is offered (() -> Boolean). */
val isBingeWatchingEnabledQualifier: StringQualifier = named("NAMED_IS_BINGE_WATCHING_ENABLED")

/**
 * Qualifiers of the player and screen feature values that the app.di4 definitions read. The values
 * this object binds are read from SessionFacade on each call, so they follow the loaded configuration.
 */
object PlayerFeatureKeys : ModuleProvider {
    val uniqueProfileEnabled = named("NAMED_IS_UNIQUE_PROFILE_ENABLED")
    val tcdnCatchUpSubSD = named("NAMED_TCDN_CATCHUP_SUBSD")
    val tcdnCatchUpSD = named("NAMED_TCDN_CATCHUP_SD")
    val tcdnCatchUpHD = named("NAMED_TCDN_CATCHUP_HD")
    val tcdnVoDSubSD = named("NAMED_TCDN_VOD_SUBSD")
    val tcdnVoDSD = named("NAMED_TCDN_VOD_SD")
    val tcdnVoDHD = named("NAMED_TCDN_VOD_HD")
    val tcdnLiveSubSD = named("NAMED_TCDN_LIVE_SUBSD")
    val tcdnLiveSD = named("NAMED_TCDN_LIVE_SD")
    val tcdnLiveHD = named("NAMED_TCDN_LIVE_HD")
    val wifiIndexOptimalUseCase = named("NAMED_WIFI_INDEX_OPTIMAL")
    val thumbnailsLowQuality = named("NAMED_THUMBNAILS_LOW_QUALITY")
    val thumbnailsHighQuality = named("NAMED_THUMBNAILS_HIGH_QUALITY")
    val ageRatingListProvider = named("NAMED_AGE_RATING_LIST")
    val isAgeRatingReviewEnabledProvider = named("NAMED_IS_AGE_RATING_REVIEW_ENABLED")
    val nonAdultAgeRatingsProvider = named("NAMED_EVENTS_WITHOUT_AGE_RATING_ENABLED")
    val alphabeticalKey = named("NAMED_LINE_UP_ALPHABETICAL")
    val limitFreeValueKey = named("NAMED_LINE_UP_LIMIT_FREE_VALUE")
    val audioSubtitlesFlag = named("NAMED_AUDIO_SUBTITLES_FLAG")
    val bandwidthLimitFlag = named("NAMED_BANDWIDTH_LIMIT_FLAG")
    val networkWarningFlag = named("NAMED_NETWORK_WARNING_FLAG")
    val homeZoneFlag = named("NAMED_HOME_ZONE_FLAG")
    val profileViewModelFlag = named("NAMED_PROFILE_VIEW_MODEL_FLAG")
    val profileViewModelOption = named("NAMED_PROFILE_VIEW_MODEL_OPTION")
    val profileViewModelSetting = named("NAMED_PROFILE_VIEW_MODEL_SETTING")
    val primaryShareProviderKey = named("NAMED_PRIMARY_SHARE_PROVIDER")
    val secondaryShareProviderKey = named("NAMED_SECONDARY_SHARE_PROVIDER")
    val auraEnabledKey = named("NAMED_MENU_PROVIDER_1")
    val liveEnabledKey = named("NAMED_MENU_PROVIDER_2")
    val downloadEnabledKey = named("NAMED_MENU_PROVIDER_3")
    val geoBlockedKey = named("NAMED_MENU_PROVIDER_4")
    val myTvEnabledKey = named("NAMED_MENU_PROVIDER_5")
    val relatedContentsLimitQualifier = named("NAMED_LOGIN_DEFINED_BANDWIDTH")
    val tordeRixEnabledQualifier = named("NAMED_IS_LOW_DATA")
    val playerVoDRelatedEnabledQualifier = named("NAMED_ENABLE_DVR")
    val vodSimilarUxTypeQualifier = named("NAMED_CONTENT_CODE")
    val isD2PQualifier = named("NAMED_IS_D2P_ENABLED")
    val popUpDurationQualifier = named("NAMED_SEND_TO_TV_INT")
    val languageOrderQualifier = named("NAMED_SEND_TO_TV_FUNCTION0")
    val function1Qualifier = named("NAMED_SEND_TO_TV_FUNCTION1")
    val liveFlagQualifier = named("NAMED_SEND_TO_TV_LIVE_FLAG")
    val liveOptionQualifier = named("NAMED_SEND_TO_TV_LIVE_OPTION")
    val liveToggleQualifier = named("NAMED_SEND_TO_TV_LIVE_TOGGLE")
    val currentTimeMillisQualifier = named("NAMED_EPISODES_SESSION")

    override fun module(): Module = module {
        factory<() -> Boolean>(uniqueProfileEnabled) {
            { SessionFacade.let { facade -> facade.global?.featureTogglesByDevice?.isUniqueProfileEnabled?.let { it[facade.deviceKey] ?: it[DEFAULT_KEY] } } ?: false }
        }
        // AppModule hands these keys to UniqueProfileVideoSelector in this order, and the constructor
        // takes them by position: the filter name first, then catch-up, VoD and live SubSD/SD/HD.
        factory<() -> String>(tcdnCatchUpSubSD) { { SessionFacade.getFilterName() } }
        factory<() -> String>(tcdnCatchUpSD) { { SessionFacade.getCatchupSubSd() } }
        factory<() -> String>(tcdnCatchUpHD) { { SessionFacade.getCatchupSd() } }
        factory<() -> String>(tcdnVoDSubSD) { { SessionFacade.getCatchupHd() } }
        factory<() -> String>(tcdnVoDSD) { { SessionFacade.getVodSubSd() } }
        factory<() -> String>(tcdnVoDHD) { { SessionFacade.getVodSd() } }
        factory<() -> String>(tcdnLiveSD) { { SessionFacade.getVodHd() } }
        factory<() -> String>(tcdnLiveHD) { { SessionFacade.getLiveSubSd() } }
        factory<() -> String>(tcdnLiveSubSD) { { SessionFacade.getLiveSd() } }
        factory<() -> String>(wifiIndexOptimalUseCase) { { SessionFacade.getLiveHd() } }
        factory(thumbnailsLowQuality) { SessionFacade.lowQualityThumbnailSetting() }
        factory(thumbnailsHighQuality) { SessionFacade.highQualityThumbnailSetting() }
        factory<() -> List<AgeRating>?>(ageRatingListProvider) { { SessionFacade.getInstanceSettings()?.ageRatings } }
        factory<() -> Boolean>(isAgeRatingReviewEnabledProvider) {
            { SessionFacade.getGlobal()?.featureTogglesByDevice?.isAgeRatingReviewEnabled(SessionFacade.getDeviceType()) == true }
        }
        factory<() -> Boolean>(nonAdultAgeRatingsProvider) {
            { SessionFacade.getGlobal()?.featureTogglesByDevice?.areEventsWithoutAgeRatingEnabled(SessionFacade.getDeviceType()) == true }
        }

        factory<() -> Int>(defaultChannelOrderQualifier) { { SessionFacade.defaultChannelOrder } }
        factory<() -> String?>(cdnPlaceholderQualifier) { { SessionFacade.getUrlPlaceholder() } }
        factory<() -> String?>(adTokenPlaceholderQualifier) { { SessionFacade.getAdTokenParameterName() } }
        factory<() -> Boolean?>(isAdTokenEnabledQualifier) { { SessionFacade.isAdTokenEnabled() } }
        factory<() -> QualityType>(bandwidthLimitQualityQualifier) { { SessionFacade.on3GQualityLimit } }
        factory<() -> Boolean>(isBingeWatchingEnabledQualifier) { { SessionFacade.isBingeWatchingAvailable() } }
        // The player delegates (LiveChannelControllerFactory, VodPlayerLifecycleFactory, VodPlayerCallbacksFactory).
        factory(relatedContentsLimitQualifier) { SessionFacade.getRelatedLimit() }
        factory(tordeRixEnabledQualifier) { SessionFacade.isTordeRixEnabled() }
        factory(playerVoDRelatedEnabledQualifier) {
            SessionFacade.let { facade -> facade.global?.featureTogglesByDevice?.isPlayerVoDRelatedEnabled?.let { it[facade.deviceKey] ?: it[DEFAULT_KEY] } } ?: false
        }
        factory(vodSimilarUxTypeQualifier) { SessionFacade.getVodSimilarUxType() }
        factory(isD2PQualifier) { SessionFacade.isThumbnailsEnabled() }
        factory(liveToggleQualifier) { SessionFacade.isThumbnailsEnabled() }
        factory(popUpDurationQualifier) { SessionFacade.getPopUpDuration() }
        factory<() -> LanguageOrder?>(languageOrderQualifier) { { SessionFacade.getLanguageOrder() } }
        factory<() -> Long>(currentTimeMillisQualifier) { { SessionFacade.currentTimeMillis() } }
        // The live delegate keeps these three and reads none of them (it saves the played channel
        // through SaveLastPlayedChannel itself).
        factory<(LiveChannel) -> Unit>(function1Qualifier) { { } }
        factory(liveFlagQualifier) { false }
        factory(liveOptionQualifier) { false }
        // The 3G defaults of the network warning and the bandwidth limit, until the user sets them.
        factory<() -> Boolean>(networkWarningFlag) { { SessionFacade.isOn3GWarningEnabled } }
        factory<() -> Boolean>(bandwidthLimitFlag) { { SessionFacade.isOn3GBandwidthLimitEnabled } }
        // DefaultShareService: tracking of the shared links, and the social (profiles) sharing dialog.
        factory<() -> Boolean>(primaryShareProviderKey) { { SessionFacade.isShareTrackingEnabled() } }
        factory<() -> Boolean>(secondaryShareProviderKey) { { SessionFacade.isSocialShareSupported() } }
        // ProfilePreferenceViewModel: the social sharing switch, favourite channels and line-up ordering.
        factory<() -> Boolean>(profileViewModelFlag) { { SessionFacade.isSocialShareSupported() } }
        factory<() -> Boolean>(profileViewModelOption) { { SessionFacade.isFavouriteChannelEnabled() } }
        factory<() -> Boolean>(profileViewModelSetting) { { SessionFacade.isManageChannelsEnabled() } }
    }
}
