/*
 * Registers Koin definitions for the playlist screens. One scope is keyed to PlaylistActivity and
 * one to PlaylistFragment, and each supplies a view model and scoped trackers. Unscoped factories
 * supply the cover and bookmark sources. Scoped definitions and view models take the host Activity
 * as a parameter and pass it on to the nested lookups that need it, so a caller must supply it
 * with parametersOf.
 */
package app.di2

import android.app.Activity
import app.SessionFacade
import com.melvero.mca.go.playlist.activities.PlaylistActivity
import app.di4.AppModules
import app.di4.CoroutineModule
import app.di4.ModuleProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import app.paging.RequestMode
import playlist.PlaylistViewModel
import playlist.PlaylistFragmentViewModel
import app.playlist.CoverContentSource
import app.playlist.CoverContentSourceImpl
import app.playlist.PlaylistBookmarkSource
import app.playlist.PlaylistBookmarkSourceImpl
import app.playlist.PlaylistBookmarkWriter
import app.playlist.PlaylistBookmarkWriterImpl
import content.tracking.ActivityErrorDisplay
import content.tracking.AnalyticsContentTracker
import content.tracking.ContentTracker
import tracking.PopupTracker
import app.playlist.ui.PlaylistFragment

object AppModule : ModuleProvider {
    override fun module(): Module {
        return module {
            // Definitions in this block resolve only from a scope created for the PlaylistActivity
            // type.
            scope(TypeQualifier(PlaylistActivity::class)) {
                // The activity is forwarded to the ContentTracker lookup, the plain get() calls
                // resolve by type, and the last argument is the coroutine scope named
                // CoroutineModule.mainScopeName.
                viewModel { (activity: Activity) ->
                    PlaylistViewModel(
                        get<ContentTracker>(parameters = {
                            parametersOf(activity)
                        }),
                        get(),
                        get(),
                        get(),
                        get(CoroutineModule.mainScopeName)
                    )
                }
                // Scoped, so this scope keeps one instance. Its second dependency is resolved with
                // the same activity.
                scoped<ContentTracker> { (activity: Activity) ->
                    AnalyticsContentTracker(
                        activity,
                        get(parameters = {
                            parametersOf(activity)
                        })
                    )
                }
            }

            scope(TypeQualifier(PlaylistFragment::class)) {
                // Three of its dependencies are looked up with the activity parameter. The rest
                // resolve by type or by name.
                viewModel { (activity: Activity) ->
                    PlaylistFragmentViewModel(
                        get(),
                        get(),
                        get(parameters = {
                            parametersOf(activity)
                        }),
                        get(),
                        get(),
                        get(parameters = {
                            parametersOf(activity)
                        }),
                        get(parameters = {
                            parametersOf(activity)
                        }),
                        get(CoroutineModule.mainScopeName)
                    )
                }
                // Bound as PopupTracker within the fragment scope and built directly from the
                // passed activity.
                scoped<PopupTracker> { (activity: Activity) ->
                    ActivityErrorDisplay(activity)
                }
                // Built the same way as the activity-scope tracker, but each fragment scope holds
                // its own instance.
                scoped<ContentTracker> { (activity: Activity) ->
                    AnalyticsContentTracker(
                        activity,
                        get(parameters = {
                            parametersOf(activity)
                        })
                    )
                }
            }

            // Factories build a new instance on every request and sit outside both scopes. The
            // session is read from SessionFacade at each creation.
            factory<CoverContentSource> {
                CoverContentSourceImpl(get(parameters = {
                    parametersOf(SessionFacade.session(), RequestMode.REAL)
                }))
            }
            factory<PlaylistBookmarkSource> {
                PlaylistBookmarkSourceImpl(get())
            }
            factory<PlaylistBookmarkWriter> {
                PlaylistBookmarkWriterImpl(get())
            }
        }
    }
}
