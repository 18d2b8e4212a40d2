package app.di4

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import app.SessionFacade
import app.config2.isThumbnailsEnabled
import app.connectivity.AlternateNetworkCallbackWrapper
import app.connectivity.ConnectionStateMonitor
import app.connectivity.DefaultNetworkCallbackWrapper
import app.debug.ErrorListenerRegistry
import app.debug.ReleaseDebuggerGuard
import app.preferences3.PreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The application-wide services that the start-up resolves (connection monitor,
 * error reporter; the permissions come from app.di3.EncodingModule, the volume observer from send2tv's UtilsModule) and the feature values that the phone screens read
 * from Koin, each told apart by its qualifier. The configuration values are read from SessionFacade
 * on each lookup or call.
 */
object AppModules : ModuleProvider {
    /** () -> Boolean: whether the user allows D2P over mobile data (ConnectionStateMonitor.start). */
    val providerQualifier = named("IS_D2P_WITH_DATA_ENABLED")
    /** () -> Long: how long the home slideshow waits before moving the focus. */
    val functionQualifier = named("SLIDESHOW_FOCUS_MOVEMENT_TIMEOUT")
    val function0Qualifier = functionQualifier
    /** Boolean: whether the player shows seek thumbnails. */
    val featureFlagQualifier = named("IS_THUMBNAILS_ENABLED")
    /** () -> Boolean: whether live details are checked against the user's channel map. */
    val canShowLiveDetailsName = named("CAN_SHOW_LIVE_DETAILS")
    /** Providers read by PlaylistBookmarksViewModel (playlists). */
    val firstQualifier = named("PLAYLIST_FIRST_PROVIDER")
    val secondQualifier = named("PLAYLIST_SECOND_PROVIDER")
    /** Providers read by LiveCoverViewModel (live cover). */
    val firstProviderQualifier = named("LIVE_COVER_FIRST_PROVIDER")
    val secondProviderQualifier = named("LIVE_COVER_SECOND_PROVIDER")

    override fun module(): Module = module {
        single {
            val context = androidContext()
            // The NetworkCallback(int) constructor of the alternate wrapper exists only from API 31.
            ConnectionStateMonitor(
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) AlternateNetworkCallbackWrapper() else DefaultNetworkCallbackWrapper(),
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            )
        }
        single<ErrorListenerRegistry> { ReleaseDebuggerGuard(get(CoroutineModule.ioScopeName), androidContext()) }
        factory<() -> Boolean>(providerQualifier) {
            val preferencesManager: PreferencesManager = get()
            return@factory { preferencesManager.isD2pActive() }
        }
        factory<() -> Long>(functionQualifier) { { SessionFacade.getSlideshowFocusMovementTimeout() } }
        factory(featureFlagQualifier) { SessionFacade.isThumbnailsEnabled() }
        factory<() -> Boolean>(canShowLiveDetailsName) { { SessionFacade.isChannelMapsFilterEnabled } }
    }
}
