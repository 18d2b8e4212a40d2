/*
 * Registers the app's Koin bindings by saving definitions straight into the root scope. Each
 * definition gives a bound type, an optional qualifier, a creation lambda, and a kind: Single
 * keeps one instance after the first lookup, while Factory builds a new one on every lookup.
 * Boolean, Int and Function0 are each bound more than once, so the qualifier values on this object
 * are what keep those bindings apart, and every consumer must pass the matching qualifier.
 * Definitions depend on each other through get, so resolving one binding first resolves everything
 * its lambda asks for.
 */
package app.di4

import android.app.job.JobScheduler
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.SessionFacade
import app.adapters.LocationDataSourceImpl
import app.adapters.VideoSelectorImpl
import app.cache.ContentCache
import app.cards.CardFactory
import app.channel4.ChannelCatalog
import app.connectivity.ConnectionStateMonitor
import app.display.ScreenUtils
import app.downloads3.LocalSource
import app.downloads3.LocalSourceImpl
import app.extensions.AgeRatingRepository
import app.extensions.AgeRatingRepositoryImpl
import app.extensions.AppLanguageNameResolver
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
import repository.Logger
import repository.ThirdPartyChannelRepository
import app.policy.ConnectionChecker
import app.policy.PolicyFlagExtended
import app.policy.PolicyFlagSecure
import security.PlayerSecurityCheck
import schedulers.SessionState
import schedulers.SessionStateImpl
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The qualifiers are public values so that consumers can look up the qualified bindings with the
 * same qualifier objects. Named qualifiers compare by their string, so two different qualifiers
 * must never share a string.
 */
object AppModule : ModuleProvider {
    val isTabletQualifier = named("IS_TABLET")
    val smallestScreenQualifier = named("SMALLEST_SCREEN")
    val largestScreenQualifier = named("LARGEST_SCREEN")
    val playerSafeQualifier = named("IS_PLAYER_SAFE")
    val changeLiveQualifier = named("NAMED_CHANGELIVE")
    val playLiveBlackoutQualifier = named("NAMED_PLAYLIVE_BLACKOUT")
    val changeLiveWifiQualifier = named("NAMED_CHANGELIVE_WIFI")
    val changeLiveMobileQualifier = named("NAMED_CHANGELIVE_MOBILE")
    val i18ManagerCacheQualifier = named("NAMED_I18MANAGER_CACHE")
    val standardTextParamKeysQualifier = named("NAMED_STANDARD_TEXT_PARAM_KEYS")
    /** Whether favourite channels are on (() -> Boolean), read by the live channel sheet. */
    val sendItemQualifier = named("NAMED_IS_FAVORITE_CHANNELS_ENABLED")

    /**
     * Builds a new module on each call. Nothing is created here, because every lambda runs only
     * when its type is first looked up (Single) or looked up again (Factory).
     */
    override fun module() = module {
        // The second lookup uses the IO coroutine context named by CoroutineModule. An unqualified
        // CoroutineContext lookup would resolve a different binding or none at all.
        rootScope.save(BeanDefinition(rootScope, LocalSource::class, null, {
            LocalSourceImpl(get(DownloadDatabase::class, null, null), get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.ioContextName, null))
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        rootScope.save(BeanDefinition(rootScope, ActivityLifecycleTracker::class, null, {
            ActivityLifecycleTracker()
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        // Single, so the tablet flag is computed once from the context on first lookup and then
        // reused for the rest of the process.
        rootScope.save(BeanDefinition(rootScope, Boolean::class, isTabletQualifier, {
            ScreenUtils.isTablet(get(Context::class, null, null))
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        // Single like the tablet flag, so the width is read once and is not recomputed on later
        // lookups.
        rootScope.save(BeanDefinition(rootScope, Int::class, smallestScreenQualifier, {
            ScreenUtils.smallestScreenWidth(get(Context::class, null, null))
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        // Shares the Int type with the smallest-width binding, so the qualifier alone decides
        // which of the two values a lookup returns.
        rootScope.save(BeanDefinition(rootScope, Int::class, largestScreenQualifier, {
            ScreenUtils.largestScreenWidth(get(Context::class, null, null))
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        // The caller must pass the tint colour as the first parameter, and the destructuring reads
        // it as an Int. Because this is a Factory, every lookup gets a fresh builder with cacheAll
        // and that tint, so builders are never shared between callers.
        rootScope.save(BeanDefinition(rootScope, ImageLoader.ImageOptionsBuilder::class, null, { parametersHolder ->
            val (tintColor: Int) = parametersHolder
            GlideImageLoader.GlideOptionsBuilder().cacheAll().setTintColor(tintColor)
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // One Glide loader is kept for the app, built from the context that Koin holds.
        rootScope.save(BeanDefinition(rootScope, ImageLoader::class, null, {
            GlideImageLoader(get(Context::class, null, null))
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        rootScope.save(BeanDefinition(rootScope, ContentCache::class, null, {
            ContentCache()
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        rootScope.save(BeanDefinition(rootScope, LocationDataSource::class, null, {
            LocationDataSourceImpl()
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        // The constructor takes its arguments by position: the connection monitor, eleven feature
        // providers resolved as Function0 under PlayerFeatureKeys qualifiers, and then two video
        // selectors. Reordering the get calls would pass a provider into the wrong parameter
        // without a type error, because all eleven share the Function0 type.
        rootScope.save(BeanDefinition(rootScope, VideoListHelper::class, null, {
            UniqueProfileVideoSelector(
                get(ConnectionStateMonitor::class, null, null),
                get(Function0::class, PlayerFeatureKeys.uniqueProfileEnabled, null),
                get(Function0::class, PlayerFeatureKeys.tcdnCatchUpSubSD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnCatchUpSD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnCatchUpHD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnVoDSubSD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnVoDSD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnVoDHD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnLiveSD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnLiveHD, null),
                get(Function0::class, PlayerFeatureKeys.tcdnLiveSubSD, null),
                get(Function0::class, PlayerFeatureKeys.wifiIndexOptimalUseCase, null),
                get(VideoSelector::class, null, null),
                get(DefaultVideoSelector::class, null, null)
            )
        }, Kind.Single, emptyList(), makeOptions(false, false)))
        // This binds the app.video VideoSelector type, which is not the player.usecases
        // VideoSelector passed to the helper above. The implementation wraps the single
        // VideoListHelper instance.
        rootScope.save(BeanDefinition(rootScope, app.video.VideoSelector::class, null, {
            VideoSelectorImpl(get(VideoListHelper::class, null, null))
        }, Kind.Single, emptyList(), makeOptions(false, false)))
        rootScope.save(BeanDefinition(rootScope, JobScheduler::class, null, {
            // Factory, so every lookup asks the system service again and casts the result.
            androidContext().getSystemService("jobscheduler") as JobScheduler
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // Factory, and the AgeRatingRepository it needs is also a Factory, so every use case gets
        // its own repository instance.
        rootScope.save(BeanDefinition(rootScope, NorvaRenCheckUseCase::class, null, {
            PinParentalUseCaseImpl(get(AgeRatingRepository::class, null, null), get(UserRepository::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // Unlike the tablet flag, this Boolean is a Factory, so SessionPreferences is read again
        // on each lookup and later changes are seen.
        rootScope.save(BeanDefinition(rootScope, Boolean::class, playerSafeQualifier, {
            SessionPreferences.isPlayerSecure(get(Context::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))
        // Re-read from SessionPreferences on each lookup, just like the player-secure flag.
        rootScope.save(BeanDefinition(rootScope, PlayerSecurityCheck::class, null, {
            SessionPreferences.getPlayerSecurityCheck(get(Context::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // Builds a new instance per lookup from the EPG source and the live schedule repository.
        rootScope.save(BeanDefinition(rootScope, ItemSender::class, null, {
            PlayLiveUseCaseImpl(get(EpgSource::class, null, null), get(LiveScheduleRepository::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))
        // The network policies that the AccessChecker bindings below validate with are SendToTvModule's.
        // All four AccessChecker bindings carry a qualifier and none is registered without one, so
        // lookups must name one of them. Only the blackout variant passes false.
        rootScope.save(BeanDefinition(rootScope, AccessChecker::class, playLiveBlackoutQualifier, {
            AccessCheckerImpl(false, get(ConnectionChecker::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))
        rootScope.save(BeanDefinition(rootScope, AccessChecker::class, changeLiveQualifier, {
            AccessCheckerImpl(true, get(ConnectionChecker::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))
        // The Wi-Fi variant checks access against PolicyFlagSecure instead of the general
        // ConnectionChecker used by the two bindings above.
        rootScope.save(BeanDefinition(rootScope, AccessChecker::class, changeLiveWifiQualifier, {
            AccessCheckerImpl(true, get(PolicyFlagSecure::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))
        // The mobile variant checks access against PolicyFlagExtended, and otherwise matches the
        // Wi-Fi variant.
        rootScope.save(BeanDefinition(rootScope, AccessChecker::class, changeLiveMobileQualifier, {
            AccessCheckerImpl(true, get(PolicyFlagExtended::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))

        rootScope.save(BeanDefinition(rootScope, app.util.LanguageNameResolver::class, null, {
            AppLanguageNameResolver()
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // Each lookup calls getInstance2 again, and Koin itself keeps no instance of the catalog.
        rootScope.save(BeanDefinition(rootScope, ChannelCatalog::class, null, {
            ChannelCatalog.getInstance2()
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // Factory, so any Single that takes a SessionState, such as the strings repository, keeps
        // the instance it received when it was built.
        rootScope.save(BeanDefinition(rootScope, SessionState::class, null, {
            SessionStateImpl()
        }, Kind.Factory, emptyList(), makeOptions(false)))
        rootScope.save(BeanDefinition(rootScope, TextFetcher::class, null, {
            OkHttpTextFetcher()
        }, Kind.Factory, emptyList(), makeOptions(false)))
        // Qualified, so this preferences object is only reached by lookups that name the i18n
        // cache qualifier.
        rootScope.save(BeanDefinition(rootScope, SharedPreferences::class, i18ManagerCacheQualifier, {
            PreferenceManager.getDefaultSharedPreferences(get(Context::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))
        // Single, so the preferences, session state and text fetcher resolved here are captured
        // once and held for as long as the repository lives.
        rootScope.save(BeanDefinition(rootScope, LocalizedStrings::class, null, {
            StringsRepository(
                get(SharedPreferences::class, i18ManagerCacheQualifier, null),
                get(SessionState::class, null, null),
                get(TextFetcher::class, null, null)
            )
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        // The three constructor arguments are providers resolved as Function0 under
        // PlayerFeatureKeys qualifiers. Their order must match the constructor, because the type
        // system cannot tell them apart.
        rootScope.save(BeanDefinition(rootScope, AgeRatingRepository::class, null, {
            AgeRatingRepositoryImpl(
                get(Function0::class, PlayerFeatureKeys.ageRatingListProvider, null),
                get(Function0::class, PlayerFeatureKeys.isAgeRatingReviewEnabledProvider, null),
                get(Function0::class, PlayerFeatureKeys.nonAdultAgeRatingsProvider, null)
            )
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // The third-party channels of the key values, which ThirdPartyPlayerImpl looks up.
        rootScope.save(BeanDefinition(rootScope, Logger::class, null, {
            // A single repository instance is kept, and every new player built below shares it.
            ThirdPartyChannelRepository()
        }, Kind.Single, emptyList(), makeOptions(false, false)))
        // Factory, so each lookup gets a new player, but the Logger behind it is still the one
        // Single instance.
        rootScope.save(BeanDefinition(rootScope, ThirdPartyPlayer::class, null, {
            ThirdPartyPlayerImpl(get(Logger::class, null, null), get(GetExternalCatchupUrlUseCase::class, null, null))
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // The binding is a Factory, but the lambda it returns calls SessionFacade on every invoke,
        // so callers get the current value rather than the value at lookup time.
        rootScope.save(BeanDefinition(rootScope, Function0::class, sendItemQualifier, {
            { SessionFacade.isFavouriteChannelEnabled() }
        }, Kind.Factory, emptyList(), makeOptions(false)))

        // One card factory is kept for the whole process.
        rootScope.save(BeanDefinition(rootScope, CardFactory::class, null, {
            CardFactory(get(Context::class, null, null))
        }, Kind.Single, emptyList(), makeOptions(false, false)))

        rootScope.save(BeanDefinition(rootScope, UrlParameterHelper::class, null, {
            UrlParameterHelperImpl()
        }, Kind.Factory, emptyList(), makeOptions(false)))
        // The lambda itself is kept as a Single, but each invoke builds a new map from the current
        // SessionFacade values. A brand change is therefore seen on the next call.
        rootScope.save(BeanDefinition(rootScope, Function0::class, standardTextParamKeysQualifier, {
            {
                // The map holds exactly three entries, one for each BrandKey used as a text
                // parameter. A key that is not put here gets no value from this map.
                HashMap<Enum<BrandKey>, String>().apply {
                    put(BrandKey.BRAND_APP_NAME, SessionFacade.brandAppName())
                    put(BrandKey.BRAND_CALL_CENTER_PHONE, SessionFacade.callCenterPhone())
                    put(BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION, SessionFacade.helpMultichannelInformation())
                }
            }
        }, Kind.Single, emptyList(), makeOptions(false, false)))
    }
}
