/*
 * Registers the dependencies of the EPG screen in one Koin module, which ModuleProvider callers
 * obtain through module(). Use-case factories take repositories and an IO CoroutineContext
 * resolved by name, and EPGActivityViewModel is built from those use cases plus shared services.
 * The filter bindings take an EPGActivity as a definition parameter. Koin resolves each get only
 * at lookup time, so the order of definitions does not matter, but every requested type and
 * qualifier must be registered in some loaded module or the lookup fails.
 */
package app.di

import app.SessionFacade
import app.di4.AppModule as AppModuleDi4
import app.di4.CoroutineModule
import app.di4.ModuleProvider
import app.di4.defaultChannelOrderQualifier
import app.di4.lineUpOrderingEnabledQualifier
import app.livechannel2.LiveChannelLocalDataSource
import app.epg4.EpgAnalyticsTracker
import app.epg.filter.EpgFilterController
import app.epg.filter.EpgFilterPresenter
import app.epg.filter.EpgInteractor
import app.epg.filter.FilterPanel
import app.epg2.EpgGridFragment
import app.epg2.EpgListFragment
import app.livechannel.GetAndUpdateLiveChannelsOrderUseCase
import app.livechannel.GetLiveChannelsUseCase
import app.livechannel.GetHiddenLiveChannelsUseCase
import app.login.InitNavigator
import app.breadcrumb.AnalyticsGlobal
import app.cache.ContentCache
import app.quadezo.EpgSource
import app.preferences4.LoadProfilePreferencesUseCase
import app.usecase.user.GetLocalUserUseCase
import app.usecases.RefreshLiveStreamsUseCase
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import epg.DateDialogFragment
import epg.viewmodel.EPGActivityViewModel
import epg.DateDialogViewModel
import epg2.EPGRepository
import epg4.EpgChannelsUseCase
import epg4.EpgChannelsUseCaseImpl
import epg4.ScheduleRefresher
import epg4.ScheduleRefresherImpl
import epg4.SchedulesByTimestampUseCase
import epg4.SchedulesByTimestampUseCaseImpl
import home.zone2.HomeZoneStateUseCase
import playback.access.AccessChecker
import playback.access.ItemSender
import recording.RecordingRepository
import repository.schedule.LiveScheduleRepository
import kotlin.coroutines.CoroutineContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule : ModuleProvider {
    /**
     * Each call builds a new Module, so callers should load the result once rather than calling
     * this repeatedly.
     */
    override fun module(): Module = module {

        // A factory, so every lookup, including the one inside EPGActivityViewModel, wraps the
        // AnalyticsGlobal binding in a fresh tracker.
        factory { EpgAnalyticsTracker(get<AnalyticsGlobal>()) }

        // EPGActivity and its fragments ask for these from the root scope (viewModel, sharedViewModel,
        // inject), so they are registered there; the activity-bound ones are factories.
        run {
            // The view model is built once per ViewModelStoreOwner and kept across configuration
            // changes. Its AccessChecker is looked up under changeLiveQualifier, so an unqualified
            // AccessChecker binding would not satisfy it. isFavoriteChannelsEnabled is passed as a
            // lambda, so SessionFacade is read each time the view model calls it rather than once
            // at construction.
            viewModel {
                EPGActivityViewModel(
                    getHomeZoneStateUseCase = get<HomeZoneStateUseCase>(),
                    analytics = get<EpgAnalyticsTracker>(),
                    recordingRepository = get<RecordingRepository>(),
                    epgRepository = get<EPGRepository>(),
                    getEPGChannelsUseCase = get<EpgChannelsUseCase>(),
                    updateLiveScheduleAtStartTimeUseCase = get<ScheduleRefresher>(),
                    getLocalUserUseCase = get<GetLocalUserUseCase>(),
                    loadProfilePreferencesUseCase = get<LoadProfilePreferencesUseCase>(),
                    getSchedulesByTimestampUseCase = get<SchedulesByTimestampUseCase>(),
                    updatePersonalLiveChannelsRedirectedURLUseCase = get<RefreshLiveStreamsUseCase>(),
                    getAndUpdateLiveChannelsOrderUseCase = get<GetAndUpdateLiveChannelsOrderUseCase>(),
                    liveUseCase = get<AccessChecker>(AppModuleDi4.changeLiveQualifier),
                    playLiveUseCase = get<ItemSender>(),
                    send2TVPlay = get<Send2TVPlay>(),
                    navigator = get<InitNavigator>(),
                    timeTicker = get<ContentCache>(),
                    isFavoriteChannelsEnabled = { SessionFacade.isFavouriteChannelEnabled() },
                )
            }

            // The activity is a definition parameter, so each lookup must supply it with
            // parametersOf.
            factory<EpgInteractor> { (activity: EPGActivity) -> FilterPanel(activity) }

            // The two qualified lookups give no type argument, so Koin infers the type from the
            // matching constructor parameter. The dispatcher is the CoroutineContext registered
            // under CoroutineModule.ioContextName.
            factory<EpgChannelsUseCase> {
                EpgChannelsUseCaseImpl(
                    liveChannelRepository = get<EpgSource>(),
                    getFavouriteLiveChannelsUseCase = get<GetLiveChannelsUseCase>(),
                    getHiddenLiveChannelsUseCase = get<GetHiddenLiveChannelsUseCase>(),
                    isLineUpOrderingEnabled = get(lineUpOrderingEnabledQualifier),
                    defaultChannelOrder = get(defaultChannelOrderQualifier),
                    dispatcher = get<CoroutineContext>(CoroutineModule.ioContextName)
                )
            }
            // A new refresher is made on each lookup around whatever LiveScheduleRepository
            // resolves to.
            factory<ScheduleRefresher> {
                ScheduleRefresherImpl(get<LiveScheduleRepository>())
            }
            // Uses the same named IO context and EpgSource as EpgChannelsUseCaseImpl, so both use
            // cases run their work on that dispatcher.
            factory<SchedulesByTimestampUseCase> {
                SchedulesByTimestampUseCaseImpl(
                    liveScheduleRepository = get<LiveScheduleRepository>(),
                    liveChannelRepository = get<EpgSource>(),
                    dispatcher = get<CoroutineContext>(CoroutineModule.ioContextName)
                )
            }
        }

        // Each lookup builds its own presenter, so the list and grid views (EpgListFragment,
        // EpgGridFragment) share no filter state through this binding. The activity must be passed
        // as a parameter.
        factory<EpgFilterController> { (activity: EPGActivity) -> EpgFilterPresenter(activity) }

        // DateDialogFragment's view model.
        viewModel {
            // The repository is this view model's only dependency, and the fully qualified name
            // refers to the class that is also imported above.
            epg.DateDialogViewModel(get<LiveScheduleRepository>())
        }
    }
}
