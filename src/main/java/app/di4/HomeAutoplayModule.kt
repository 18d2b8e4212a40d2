/*
 * Koin wiring for the account and preference screens. Each screen's view model is declared inside
 * a scope named after its fragment type, and the use cases, flags and managers it asks for are
 * bound at root level as singles or factories. Several arguments are lambdas over SessionFacade,
 * so configuration is read when the view model calls them rather than when Koin builds it.
 * Definitions are looked up only when get() runs, so the order of declarations in the block does
 * not matter.
 */
package app.di4

import app.config2.isHomeAutoPlayEnabled
import android.os.Build
import app.SessionFacade
import app.connectivity.ConnectionStateMonitor
import home.zone2.HasHomeZoneUseCase
import home.zone2.HasHomeZoneUseCaseImpl
import home.zone2.HomeZoneResultUseCase
import home.zone2.HomeZoneResultUseCaseImpl
import home.zone2.HomeZoneStateUseCase
import app.language.LanguageBean
import app.network2.BandwidthLimitFlag
import app.network2.BandwidthLimitSetter
import app.network2.DefaultBandwidthLimitFlag
import app.network2.DefaultNetworkWarningFlag
import app.network2.NetworkWarningFlag
import app.network2.NetworkWarningSetter
import app.network2.PayTvBandwidthLimitSetter
import app.network2.PayTvNetworkWarningSetter
import app.pin5.PinStateUpdater
import app.pin5.PinStateUpdaterImpl
import app.preferences2.AboutPreferenceFragment
import app.preferences2.AgeRatingFragment
import app.preferences2.AudioSubtitlesPreferencesFragment
import app.preferences2.DevicesPreferenceFragment
import app.preferences2.HomeZonePreferenceFragment
import app.preferences2.AccountPreferenceFragment
import app.preferences2.ProfilePreferencesFragment
import app.preferences2.QualityPreferenceFragment
import app.preferences3.PreferencesManager
import app.preferences3.PreferencesManagerImpl
import app.preferences4.SavePreferenceUseCase
import app.preferences4.SavePreferenceUseCaseImpl
import app.preferences4.SetRetryLimitUseCase
import app.preferences4.SetRetryLimitUseCaseImpl
import registration.GetTrustedDevicesUseCase
import registration.GetTrustedDevicesUseCaseImpl
import track.TrackOptions
import app.usecase.user.GetLocalUserUseCase
import app.usecase.user.GetLocalUserUseCaseImpl
import app.usersettings.GetHomeAutoPlayEnabledUseCase
import app.usersettings.GetHomeAutoPlayEnabledUseCaseImpl
import app.usersettings.SetHomeAutoPlayUseCase
import app.usersettings.SetHomeAutoPlayUseCaseImpl
import account.AgeRatingPreferenceViewModel
import app.auth2.ValidateUserPasswordUseCase
import app.auth2.ValidateUserPasswordUseCaseImpl
import account.AudioSubtitlesPreferenceViewModel
import account.DevicesPreferenceViewModel
import account.HomeZonePreferenceViewModel
import account.ParentalControlViewModel
import account.ProfilePreferenceViewModel
import account.QualityPreferenceViewModel
import com.melvero.mca.go.preferences.viewmodels.AboutPreferenceViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each call to module() builds a new Module from the block below.
 */
object HomeAutoplayModule : ModuleProvider {
    override fun module(): Module = module {
        // A view model declared in a named scope can only be resolved from a scope carrying that
        // qualifier. Its plain get() calls look in that scope first and then at root level. The
        // last three arguments are picked by PlayerFeatureKeys qualifiers, not only by type.
        scope(named<ProfilePreferencesFragment>()) {
            viewModel {
                ProfilePreferenceViewModel(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(PlayerFeatureKeys.profileViewModelFlag),
                    get(PlayerFeatureKeys.profileViewModelOption),
                    get(PlayerFeatureKeys.profileViewModelSetting)
                )
            }
        }
        // A single means one PreferencesManager for the whole Koin instance, shared by every
        // screen that injects it.
        single<PreferencesManager> { PreferencesManagerImpl(get()) }
        scope(named<DevicesPreferenceFragment>()) {
            viewModel {
                // The third lambda splits the raw id list on commas and parses each part, so "1,2"
                // becomes [1, 2]. An entry that is not an integer, including a blank one, throws
                // NumberFormatException, but only when the view model calls the lambda.
                DevicesPreferenceViewModel(
                    { SessionFacade.getMaxDevices() },
                    { SessionFacade.isDeviceManagementEnabled() },
                    { SessionFacade.getDeviceTypeIdsRaw().split(",").map { it.toInt() } },
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
        scope(named<HomeZonePreferenceFragment>()) {
            viewModel {
                // The lock window is read from SessionFacade on each call of the lambda, so later
                // configuration changes are visible to an existing view model.
                HomeZonePreferenceViewModel(
                    { SessionFacade.homeZoneLockWindow },
                    get<HomeZoneStateUseCase>(),
                    get<HomeZoneResultUseCase>(),
                    get<ConnectionStateMonitor>()
                )
            }
        }
        // Being a single, one HomeZoneResultUseCase is shared by every HomeZonePreferenceViewModel
        // instance. HasHomeZoneUseCase, below it, is a factory and is rebuilt on each resolution.
        single<HomeZoneResultUseCase> { HomeZoneResultUseCaseImpl(get()) }
        factory<HasHomeZoneUseCase> { HasHomeZoneUseCaseImpl(get()) }
        scope(named<AgeRatingFragment>()) {
            viewModel {
                // resolved first so the same scope is also handed to the parameterised dependency
                val mainScope = get<CoroutineScope>(CoroutineModule.mainScopeName)
                AgeRatingPreferenceViewModel(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get { parametersOf(mainScope) },
                    mainScope
                )
            }
        }
        scope(named<AboutPreferenceFragment>()) {
            viewModel {
                // The manufacturer, model and device model name are read once, when the view model
                // is created, unlike the lambda arguments used elsewhere in this module.
                AboutPreferenceViewModel(
                    get(),
                    get(),
                    Build.MANUFACTURER,
                    Build.MODEL,
                    SessionFacade.getDeviceModelName()
                )
            }
        }
        scope(named<AudioSubtitlesPreferencesFragment>()) {
            viewModel {
                // Both language lambdas re-read SessionFacade on every call. If a raw value is
                // null, the safe call passes null on to TrackOptions instead of a list. The
                // audioSubtitlesFlag argument resolves the factory declared below under the same
                // qualifier, which reads isBingeWatchingAutoplay.
                AudioSubtitlesPreferenceViewModel(
                    get(),
                    get(),
                    { TrackOptions.audioOptions(SessionFacade.getPreferredLanguagesRaw()?.split(",")) },
                    { TrackOptions.subtitleOptions(SessionFacade.getExcludedLanguagesRaw()?.split(",")) },
                    get(PlayerFeatureKeys.audioSubtitlesFlag),
                    get<() -> Boolean>(namedHomeAutoplayEnabled),
                    get(),
                    get()
                )
            }
        }
        // SavePreferenceUseCase and GetTrustedDevicesUseCase are registered by ModuleConfigurator
        // (ChannelRepositoryModule); a second root definition would stop Koin at start-up.
        factory<PinStateUpdater> { PinStateUpdaterImpl(get()) }
        factory<SetRetryLimitUseCase> { SetRetryLimitUseCaseImpl(get()) }
        // The default autoplay value is passed as a lambda, so SessionFacade is consulted when the
        // use case asks for it, not when the factory runs.
        // Whether the configuration offers the home autoplay at all (the user's setting is read apart).
        factory<() -> Boolean>(namedHomeAutoplayEnabled) { { SessionFacade.isHomeAutoPlayEnabled() } }
        // Whether the configuration offers the binge-watching autoplay (the user's choice is the AUTOPLAY preference).
        factory<() -> Boolean>(PlayerFeatureKeys.audioSubtitlesFlag) { { SessionFacade.isBingeWatchingAutoplay() } }
        // This resolves the user's own home autoplay setting, while the namedHomeAutoplayEnabled
        // lambda above only says whether the configuration offers the feature.
        factory<GetHomeAutoPlayEnabledUseCase> { GetHomeAutoPlayEnabledUseCaseImpl({ SessionFacade.isDefaultHomeAutoplayEnabled() }, get()) }
        factory<SetHomeAutoPlayUseCase> { SetHomeAutoPlayUseCaseImpl(get()) }
        scope(named<AccountPreferenceFragment>()) {
            viewModel {
                // As with the age rating view model, the main scope is resolved once so the
                // parameterised dependency and the view model share one instance.
                val mainScope = get<CoroutineScope>(CoroutineModule.mainScopeName)
                ParentalControlViewModel(get(), get(), get { parametersOf(mainScope) }, mainScope)
            }
            // Scoped means one GetLocalUserUseCase per AccountPreferenceFragment scope. It cannot
            // be resolved from other fragment scopes or from the root.
            scoped<GetLocalUserUseCase> { GetLocalUserUseCaseImpl(get()) }
        }
        // The account settings' password change checks the current password with it (PasswordPreference)
        factory<ValidateUserPasswordUseCase> { ValidateUserPasswordUseCaseImpl(get()) }
        factory<NetworkWarningSetter> { PayTvNetworkWarningSetter(get()) }
        // Each warning and bandwidth flag receives its own PlayerFeatureKeys-qualified value
        // alongside a dependency found by type. Its setter counterpart is a separate factory.
        factory<NetworkWarningFlag> { DefaultNetworkWarningFlag(get(), get(PlayerFeatureKeys.networkWarningFlag)) }
        factory<BandwidthLimitSetter> { PayTvBandwidthLimitSetter(get()) }
        factory<BandwidthLimitFlag> { DefaultBandwidthLimitFlag(get(), get(PlayerFeatureKeys.bandwidthLimitFlag)) }
        scope(named<QualityPreferenceFragment>()) {
            // All four dependencies are resolved by type, from the fragment scope first and then
            // the root.
            viewModel { QualityPreferenceViewModel(get(), get(), get(), get()) }
        }
    }

    @JvmField
    val namedHomeAutoplayEnabled = named("NAMED_IS_HOME_AUTOPLAY_ENABLED")
}
