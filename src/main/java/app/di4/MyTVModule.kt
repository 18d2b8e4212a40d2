/*
 * Registers with Koin the MyTV screens' view models and their helpers: the activity view model,
 * the recording delegate, popups and actions, and the home, section and PVR detail view models. It
 * also registers the repository-backed loaders and flows. Definitions that need the activity
 * destructure it from parametersOf and forward it to their nested lookups, so one activity reaches
 * the popups, analytics and recording delegate. Coroutine scopes come from the binding named
 * CoroutineModule.mainScopeName, either directly or through MYTV_SCOPE_QUALIFIER. All definitions
 * are factories or viewModel entries; none is a single.
 */
package app.di4

import android.app.Activity
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import detail.popup.DetailPopupLauncher
import detail.popup.FragmentDetailPopup
import kotlinx.coroutines.CoroutineScope
import app.mytv4.MyTVActions
import app.mytv4.MyTVActionsImpl
import app.mytv4.MyTVPopups
import app.mytv4.MyTVPopupsImpl
import app.mytv3.MyTVPageLoader
import app.mytv3.MyTVPageLoaderImpl
import app.mytv3.MyTVRepository
import app.mytv3.MyTVRepositoryWrapper
import app.mytv3.MyTVSectionLoader
import app.mytv3.MyTVSectionLoaderImpl
import app.mytv3.MyTVSectionReloader
import app.mytv3.MyTVSectionReloaderImpl
import app.mytv3.MyTVSectionsFlow
import app.mytv3.MyTVSectionsFlowImpl
import app.mytv3.MyTVSeriesLoader
import app.mytv3.MyTVSeriesLoaderImpl
import app.mytv.home.MyTVHomeViewModel
import app.mytv.MyTVFragment
import app.mytv2.MyTvSectionFragment
import app.mytv5.MyTVSectionViewModel
import mytv.viewmodels.MyTVActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.pvr.PvrDetailFragment
import app.details.PvrDetailsViewModel
import app.pvr.recording.PvrRecordingDelegate
import app.pvr.recording.RecordingActions2

/**
 * DI Module for MyTV.
 */
object MyTVModule : ModuleProvider {

    // The screens ask for their view models with viewModel(), which resolves in the root scope, so
    // the definitions stand at the root (each block as it was, the scoped ones as factories).
    override fun module(): Module = module {
        // run only groups definitions; each call inside still registers on the enclosing module,
        // and the block's return value is ignored.
        run {
            // The caller must pass the MyTVActivity as the first parameter. Without it, the
            // destructuring fails when the view model is resolved.
            viewModel { (activity: MyTVActivity) ->
                MyTVActivityViewModel(
                    reloadMyTVSectionsUseCase = get(),
                    getHomeZoneStateUseCase = get(),
                    getLiveChannelByIdUseCase = get(),
                    detailPopUps = get { parametersOf(activity) },
                    myTvPopups = get { parametersOf(activity) },
                    analyticsMyTv = get { parametersOf(activity) },
                    pvrViewModelDelegate = get { parametersOf(activity) },
                    scope = get(MYTV_SCOPE_QUALIFIER)
                )
            }

            // A new delegate is built on each lookup. Its popups and analytics receive the same
            // activity it was given.
            factory<RecordingActions2> { (activity: MyTVActivity) ->
                PvrRecordingDelegate(
                    protectRecordingUseCase = get(),
                    getRecordingUrlUseCase = get(),
                    deleteRecordingUseCase = get(),
                    cancelRecordingUseCase = get(),
                    payTVPreferencesManager = get(),
                    send2TVPairing = get(),
                    myTVPopups = get { parametersOf(activity) },
                    analyticsMyTv = get { parametersOf(activity) },
                    scope = get(MYTV_SCOPE_QUALIFIER)
                )
            }

            // Built on each lookup with the activity passed.
            factory<DetailPopupLauncher> { (activity: MyTVActivity) ->
                FragmentDetailPopup(
                    activity = activity,
                )
            }

            // A new instance is made on each lookup. The view model's myTvPopups and the
            // delegate's myTVPopups are therefore two separate objects, even for the same
            // activity.
            factory<MyTVPopups> { (activity: MyTVActivity) ->
                MyTVPopupsImpl(activity)
            }

            // A fresh wrapper is made around the resolved dependency each time, so each loader and
            // flow below holds its own MyTVRepository.
            factory<MyTVRepository> { MyTVRepositoryWrapper(get()) }
            factory<MyTVSectionReloader> { MyTVSectionReloaderImpl(get()) }

            // The main CoroutineScope under MyTV's own qualifier, for the view model and the recording
            // delegate.
            factory(MYTV_SCOPE_QUALIFIER) {
                // The scope is resolved again on each lookup. The qualified name only points at
                // the mainScopeName binding and adds no scope of its own.
                get<CoroutineScope>(CoroutineModule.mainScopeName)
            }

            // Takes a plain Activity, so any activity passed through parametersOf fits.
            factory<MyTVActions> { (activity: Activity) ->
                MyTVActionsImpl(activity, get())
            }
        }

        // This view model takes no parameters, so it resolves without parametersOf.
        run {
            // Uses the main scope name directly.
            viewModel { MyTVHomeViewModel(get(), get(CoroutineModule.mainScopeName)) }

            factory<MyTVSectionsFlow> {
                // The flow reads through a MyTVRepository resolved when the flow is built.
                MyTVSectionsFlowImpl(myTVRepository = get())
            }
        }

        // Series and season pids are nullable. For example, parametersOf(type, null, null) asks
        // for a plain section with no series or season.
        run {
            // The caller must pass parameters in this order: section type, series pid, season pid.
            viewModel { (type: SectionType, seriesPid: String?, seasonPid: String?) ->
                MyTVSectionViewModel(
                    sectionType = type,
                    seriesPid = seriesPid,
                    seasonPid = seasonPid,
                    getMyTVSectionPaginatedUseCase = get(),
                    getMyTVRecordingSeriesUseCase = get(),
                    getMyTVRecordingSeasonUseCase = get(),
                    scope = get(CoroutineModule.mainScopeName),
                )
            }

            factory<MyTVPageLoader> {
                // Each page loader gets its own repository from the factory above.
                MyTVPageLoaderImpl(
                    myTVRepository = get()
                )
            }

        }

        run {
            // The CoverContent to show must be passed as the only parameter.
            viewModel { (content: CoverContent) ->
                PvrDetailsViewModel(
                    coverContent = content,
                    getHomeZoneStateUseCase = get(),
                    scope = get(CoroutineModule.mainScopeName),
                )
            }
        }

        // This sits outside the run blocks but registers on the same module, so it resolves at the
        // root like the rest.
        factory<MyTVSeriesLoader> {
            MyTVSeriesLoaderImpl(myTVRepository = get())
        }

        factory<MyTVSectionLoader> {
            // Like the series loader, this gets a fresh repository on each lookup.
            MyTVSectionLoaderImpl(myTVRepository = get())
        }
    }

    /**
     * DI named qualifier for the coroutine scope of the MyTV activity scope.
     */
    @JvmField
    val MYTV_SCOPE_QUALIFIER = named("NAMED_MYTV_SCOPE")
}
