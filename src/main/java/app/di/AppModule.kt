package app.di

import app.di4.AccessCheckerQualifier
import app.di4.FunctionQualifier
import app.di4.ModuleProvider
import app.di4.SessionQualifier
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
    override fun module(): Module = module {

        // A factory, so every lookup, including the view model's, gets a new tracker.
        factory { EpgAnalyticsTracker(get<AnalyticsGlobal>()) }

        scope<EPGActivity> {
            // Built inside the activity scope, so it can resolve the scoped use cases below. Those
            // bindings exist only in this scope.
            viewModel {
                EPGActivityViewModel(
                    homeZoneStateUseCase = get<HomeZoneStateUseCase>(),
                    analyticsTracker = get<EpgAnalyticsTracker>(),
                    recordingRepository = get<RecordingRepository>(),
                    epgRepository = get<EPGRepository>(),
                    epgChannelsUseCase = get<EpgChannelsUseCase>(),
                    refresher = get<ScheduleRefresher>(),
                    useCase = get<GetLocalUserUseCase>(),
                    loadProfilePrefs = get<LoadProfilePreferencesUseCase>(),
                    cache = get<SchedulesByTimestampUseCase>(),
                    refreshUseCase = get<RefreshLiveStreamsUseCase>(),
                    getAndUpdateUseCase = get<GetAndUpdateLiveChannelsOrderUseCase>(),
                    changeLiveAccessChecker = get<AccessChecker>(AccessCheckerQualifier.ChangeLive),
                    itemSender = get<ItemSender>(),
                    send2TVPlay = get<Send2TVPlay>(),
                    initNavigator = get<InitNavigator>(),
                    contentCache = get<ContentCache>(),
                    paginationResetter = get(FunctionQualifier.Epg2),
                )
            }

            // The activity is a definition parameter, so the first lookup in a scope must supply
            // it with parametersOf. The instance is then kept for the scope's lifetime, and
            // parameters passed to later lookups are ignored.
            scoped<EpgInteractor> { (activity: EPGActivity) -> FilterPanel(activity) }

            // One instance per activity scope, shared by the view model and anything else resolved
            // in that scope.
            scoped<EpgChannelsUseCase> {
                // The type for the qualifier-only lookups is inferred from the constructor
                // parameter; the qualifier picks which binding of that type is used.
                EpgChannelsUseCaseImpl(
                    epgSource = get<EpgSource>(),
                    getLiveChannelsUseCase = get<GetLiveChannelsUseCase>(),
                    getHiddenLiveChannelsUseCase = get<GetHiddenLiveChannelsUseCase>(),
                    allowedPCGroupsUseCase = get(FunctionQualifier.AllowedPcGroups),
                    hiddenPCGroupsUseCase = get(FunctionQualifier.HiddenPcGroups),
                    ioDispatcher = get<CoroutineContext>(SessionQualifier.Io)
                )
            }
            scoped<ScheduleRefresher> {
                ScheduleRefresherImpl(get<LiveScheduleRepository>())
            }
            scoped<SchedulesByTimestampUseCase> {
                SchedulesByTimestampUseCaseImpl(
                    repo = get<LiveScheduleRepository>(),
                    epgSource = get<EpgSource>(),
                    io = get<CoroutineContext>(SessionQualifier.Io)
                )
            }
        }

        scope<EpgListFragment> {
            // Each fragment scope holds its own presenter, so the list and grid views share no
            // filter state through this binding. The activity must also be passed as a parameter
            // here.
            scoped<EpgFilterController> { (activity: EPGActivity) -> EpgFilterPresenter(activity) }
        }

        scope<EpgGridFragment> {
            scoped<EpgFilterController> { (activity: EPGActivity) -> EpgFilterPresenter(activity) }
        }

        scope<DateDialogFragment> {
            viewModel {
                epg.DateDialogViewModel(get<LiveScheduleRepository>())
            }
        }
    }
}
