package app.di4

import android.app.job.JobScheduler
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.SessionFacade
import app.adapters.AnalyticsImpl
import app.adapters.ReporterImpl
import app.cache.ContentCache
import app.cards.CardFactory
import app.channel4.ChannelCatalog
import app.connectivity.ConnectionStateMonitor
import app.conversion.PlayableItemConverter
import app.display.ScreenUtils
import app.downloads3.LocalSource
import app.downloads3.LocalSourceImpl
import app.extensions.AgeRatingRepository
import app.extensions.AgeRatingRepositoryImpl
import app.extensions.LanguageNameResolver
import app.extensions.UniqueProfileVideoSelector
import app.extensions.UrlParameterHelper
import app.extensions.UrlParameterHelperImpl
import app.extensions.VideoListHelper
import app.quadezo.EpgSource
import app.lifecycle.ActivityLifecycleTracker
import app.localization.BrandKey
import app.localization.LocalizedStrings
import app.localization.StringsRepository
import app.location.LocationDataSource
import app.logging.Logger
import app.policy.ConnectionChecker
import app.policy.PolicyFlagExtended
import app.policy.PolicyFlagSecure
import app.security.PlayerSecurityCheck
import app.session.SessionState
import app.session.SessionStateImpl
import app.settings3.SessionPreferences
import app.thirdparty.ThirdPartyPlayer
import app.thirdparty.ThirdPartyPlayerImpl
import app.user.UserRepository
import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCase
import com.melvero.mca.go.data.persistence.DownloadDatabase
import image.GlideImageLoader
import image.ImageLoader
import network.OkHttpTextFetcher
import network.TextFetcher
import player.usecases.DefaultVideoSelector
import player.usecases.NorvaRenCheckUseCase
import player.usecases.PinParentalUseCaseImpl
import player.usecases.VideoSelector
import playback.access.AccessChecker
import playback.access.AccessCheckerImpl
import playback.access.ItemSender
import playback.access.PlayLiveUseCaseImpl
import repository.schedule.LiveScheduleRepository

object AppModule : ModuleProvider {
    /**
     * Each qualifier name must stay unique. Two bindings of the same type under equal names would
     * collide.
     */
    val isTabletQualifier = tz.b_2.b("IS_TABLET")
    val smallestScreenQualifier = tz.b_2.b("SMALLEST_SCREEN")
    val largestScreenQualifier = tz.b_2.b("LARGEST_SCREEN")
    val playerSafeQualifier = tz.b_2.b("IS_PLAYER_SAFE")
    val changeLiveQualifier = tz.b_2.b("NAMED_CHANGELIVE")
    val playLiveBlackoutQualifier = tz.b_2.b("NAMED_PLAYLIVE_BLACKOUT")
    val changeLiveWifiQualifier = tz.b_2.b("NAMED_CHANGELIVE_WIFI")
    val changeLiveMobileQualifier = tz.b_2.b("NAMED_CHANGELIVE_MOBILE")
    val i18ManagerCacheQualifier = tz.b_2.b("NAMED_I18MANAGER_CACHE")
    val standardTextParamKeysQualifier = tz.b_2.b("NAMED_STANDARD_TEXT_PARAM_KEYS")

    override fun module() = xz.a_2.b {
        b().g(nz.a_2(b(), LocalSource::class, null, {
            LocalSourceImpl(g(DownloadDatabase::class, null, null), PlayableItemConverter.create())
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), ActivityLifecycleTracker::class, null, {
            ActivityLifecycleTracker()
        }, nz.e_2.Single, emptyList(), d(false, false)))

        // Several Boolean and Int bindings exist, so each is told apart only by its qualifier. A
        // lookup with the wrong or no qualifier will not reach this value.
        b().g(nz.a_2(b(), Boolean::class, isTabletQualifier, {
            ScreenUtils.isTablet(g(Context::class, null, null))
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), Int::class, smallestScreenQualifier, {
            ScreenUtils.smallestScreenWidth(g(Context::class, null, null))
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), Int::class, largestScreenQualifier, {
            ScreenUtils.largestScreenWidth(g(Context::class, null, null))
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), ImageLoader.ImageOptionsBuilder::class, null, { parametersHolder ->
            val (tintColor: Int) = parametersHolder
            GlideImageLoader.ImageLoaderOptionsBuilder().cacheAll().setTintColor(tintColor)
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), ImageLoader::class, null, {
            GlideImageLoader(g(Context::class, null, null))
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), ContentCache::class, null, {
            ContentCache()
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), LocationDataSource::class, null, {
            AnalyticsImpl()
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), VideoListHelper::class, null, {
            // Every provider argument here has the same type, Function0, so the compiler cannot
            // catch two of them being swapped. Keep each qualifier in the position the
            // UniqueProfileVideoSelector constructor expects.
            UniqueProfileVideoSelector(
                g(ConnectionStateMonitor::class, null, null),
                g(Function0::class, PlayerFeatureKeys.uniqueProfileEnabled, null),
                g(Function0::class, PlayerFeatureKeys.tcdnCatchUpSubSD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnCatchUpSD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnCatchUpHD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnVoDSubSD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnVoDSD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnVoDHD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnLiveSD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnLiveHD, null),
                g(Function0::class, PlayerFeatureKeys.tcdnLiveSubSD, null),
                g(Function0::class, PlayerFeatureKeys.wifiIndexOptimalUseCase, null),
                g(VideoSelector::class, null, null),
                g(DefaultVideoSelector::class, null, null)
            )
        }, nz.e_2.Single, emptyList(), d(false, false)))
        // This needs the fully qualified name because the imported VideoSelector is
        // player.usecases.VideoSelector, a different type resolved for VideoListHelper above.
        b().g(nz.a_2(b(), app.video.VideoSelector::class, null, {
            ReporterImpl(g(VideoListHelper::class, null, null))
        }, nz.e_2.Single, emptyList(), d(false, false)))
        b().g(nz.a_2(b(), JobScheduler::class, null, {
            // The string "jobscheduler" is the value of Context.JOB_SCHEDULER_SERVICE. The
            // non-null cast throws if the service lookup returns null.
            ez.b_2.a(this).getSystemService("jobscheduler") as JobScheduler
        }, nz.e_2.Factory, emptyList(), d(false)))

        b().g(nz.a_2(b(), NorvaRenCheckUseCase::class, null, {
            PinParentalUseCaseImpl(g(AgeRatingRepository::class, null, null), g(UserRepository::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))

        b().g(nz.a_2(b(), Boolean::class, playerSafeQualifier, {
            SessionPreferences.isPlayerSecure(g(Context::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))
        b().g(nz.a_2(b(), PlayerSecurityCheck::class, null, {
            SessionPreferences.getPlayerSecurityCheck(g(Context::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))

        b().g(nz.a_2(b(), ItemSender::class, null, {
            PlayLiveUseCaseImpl(g(EpgSource::class, null, null), g(LiveScheduleRepository::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))
        // All four AccessChecker bindings carry a qualifier and none is registered without one, so
        // lookups must name one of them. Only the blackout variant passes false.
        b().g(nz.a_2(b(), AccessChecker::class, playLiveBlackoutQualifier, {
            AccessCheckerImpl(false, g(ConnectionChecker::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))
        b().g(nz.a_2(b(), AccessChecker::class, changeLiveQualifier, {
            AccessCheckerImpl(true, g(ConnectionChecker::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))
        // The Wi-Fi and mobile variants take PolicyFlagSecure and PolicyFlagExtended in place of
        // ConnectionChecker.
        b().g(nz.a_2(b(), AccessChecker::class, changeLiveWifiQualifier, {
            AccessCheckerImpl(true, g(PolicyFlagSecure::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))
        b().g(nz.a_2(b(), AccessChecker::class, changeLiveMobileQualifier, {
            AccessCheckerImpl(true, g(PolicyFlagExtended::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))

        // This needs the fully qualified name because the imported LanguageNameResolver is the
        // app.extensions one being constructed, not the key type.
        b().g(nz.a_2(b(), app.util.LanguageNameResolver::class, null, {
            LanguageNameResolver()
        }, nz.e_2.Factory, emptyList(), d(false)))

        b().g(nz.a_2(b(), ChannelCatalog::class, null, {
            ChannelCatalog.getInstance2()
        }, nz.e_2.Factory, emptyList(), d(false)))

        b().g(nz.a_2(b(), SessionState::class, null, {
            SessionStateImpl()
        }, nz.e_2.Factory, emptyList(), d(false)))
        b().g(nz.a_2(b(), TextFetcher::class, null, {
            OkHttpTextFetcher()
        }, nz.e_2.Factory, emptyList(), d(false)))
        // This is the app's default preferences file, so StringsRepository shares its keys with
        // any other default-preferences user.
        b().g(nz.a_2(b(), SharedPreferences::class, i18ManagerCacheQualifier, {
            PreferenceManager.getDefaultSharedPreferences(g(Context::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))
        b().g(nz.a_2(b(), LocalizedStrings::class, null, {
            // The SharedPreferences lookup must pass i18ManagerCacheQualifier, because that is the
            // only qualifier this module registers it under.
            StringsRepository(
                g(SharedPreferences::class, i18ManagerCacheQualifier, null),
                g(SessionState::class, null, null),
                g(TextFetcher::class, null, null)
            )
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), AgeRatingRepository::class, null, {
            // All three arguments are Function0 lookups that differ only by qualifier, so their
            // order must match the AgeRatingRepositoryImpl constructor.
            AgeRatingRepositoryImpl(
                g(Function0::class, PlayerFeatureKeys.ageRatingListProvider, null),
                g(Function0::class, PlayerFeatureKeys.isAgeRatingReviewEnabledProvider, null),
                g(Function0::class, PlayerFeatureKeys.nonAdultAgeRatingsProvider, null)
            )
        }, nz.e_2.Factory, emptyList(), d(false)))

        b().g(nz.a_2(b(), ThirdPartyPlayer::class, null, {
            ThirdPartyPlayerImpl(g(Logger::class, null, null), g(GetExternalCatchupUrlUseCase::class, null, null))
        }, nz.e_2.Factory, emptyList(), d(false)))

        b().g(nz.a_2(b(), CardFactory::class, null, {
            CardFactory(g(Context::class, null, null))
        }, nz.e_2.Single, emptyList(), d(false, false)))

        b().g(nz.a_2(b(), UrlParameterHelper::class, null, {
            UrlParameterHelperImpl()
        }, nz.e_2.Factory, emptyList(), d(false)))
        // The outer block returns the lambda itself, not a map. Each call builds a fresh HashMap,
        // so the SessionFacade values are read when the lambda runs, not when it is registered.
        b().g(nz.a_2(b(), Function0::class, standardTextParamKeysQualifier, {
            {
                HashMap<Enum<BrandKey>, String>().apply {
                    put(BrandKey.BRAND_APP_NAME, SessionFacade.brandAppName())
                    put(BrandKey.BRAND_CALL_CENTER_PHONE, SessionFacade.callCenterPhone())
                    put(BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION, SessionFacade.helpMultichannelInformation())
                }
            }
        }, nz.e_2.Single, emptyList(), d(false, false)))
    }
}
