@file:JvmName("AppInitializer")

package app.extensions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.aura.initialize
import app.connectivity.ConnectionStateMonitor
import app.debug.ErrorListenerRegistry
import app.debug.KoinProvider
import di.DiModule
import app.di2.AppModule as AppModuleDi2
import app.di3.CreateModule
import app.di4.ActivityModule
import app.di4.AnalyticsManagerModule
import app.di4.AppModule
import app.di4.AppModule2
import app.di4.AppModules
import app.di4.AudioModule
import app.di4.ChannelRepositoryModule
import app.di4.CoreModule
import app.di4.CoreModule3
import app.di4.CoroutineModule
import app.di4.DataModule
import app.di4.DataModule2
import app.di4.DetailRepositoryModule
import app.di4.DownloadModule
import app.di4.DownloadOptionsDialogPlaceholder
import app.di4.FeatureModule
import app.di4.HomeAutoplayModule
import app.di4.LoginChallengeModule
import app.di4.LoginModule
import app.di4.MenuStateModule
import app.di4.ModuleProvider
import app.di4.MyTVModule
import app.di4.NetworkModule
import app.di4.OverrideFlagsModule
import app.di4.PinModule
import app.di4.PlayerModule
import app.di4.ProfileModule
import app.di4.ScreenModule
import app.di4.Send2TVModule
import app.di4.SendToTvModule
import app.di4.ServiceModule
import app.di4.ServiceModule2
import app.di4.SettingsModule
import app.di4.StorageModule
import app.di4.TelephonyModule
import app.di4.ToolbarModule
import app.di4.VodDetailModule
import app.di4.additionalModules
import app.display.ScreenUtils
import com.bumptech.glide.request.target.ViewTarget
import startup.Initializer
import app.lifecycle.ActivityLifecycleTracker
import app.location.LocationRepository
import app.log2.PayTvLogTree
import timber.log.Timber
import app.navigation.NavigatorModule
import permission.PermissionManager
import app.res.initOnce
import io.reactivex.plugins.RxJavaPlugins
import app.session.SessionUpdater
import app.adjust.Tracker
import app.user.UserRepository
import ar.onvideo.R
import com.github.anrwatchdog.ANRWatchDog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvero.mca.aura.model.configuration.AuraConfiguration
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.send2tv.initSend2TV
import com.melvero.mca.go.send2tv.utils.listeners.VolumeObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Funciones de arranque y configuración de la aplicación.
 */

private const val BUILD_TYPE = "release"

// CoreModule2 is not loaded: ModuleConfigurator (ChannelRepositoryModule) registers each of its
// definitions, and Koin stops at a second root definition of a type.
private val MODULES = listOf<ModuleProvider>(
    CoreModule,
    Send2TVModule,
    TelephonyModule,
    CoroutineModule,
    OverrideFlagsModule,
    DataModule,
    SendToTvModule,
    DownloadOptionsDialogPlaceholder,
    AppModule,
    AnalyticsManagerModule,
    VodDetailModule,
    AudioModule,
    ScreenModule,
    ToolbarModule,
    LoginModule,
    LoginChallengeModule,
    ServiceModule,
    PinModule,
    AppModuleDi2,
    FeatureModule,
    PlayerModule,
    StorageModule,
    AppModules,
    HomeAutoplayModule,
    NetworkModule,
    DataModule2,
    MyTVModule,
    DetailRepositoryModule,
    ServiceModule2,
    AppModule2,
    DiModule,
    ProfileModule,
    CoreModule3,
    CreateModule,
    ChannelRepositoryModule,
    SettingsModule,
    ActivityModule,
    NavigatorModule,
    DownloadModule,
    MenuStateModule
) + additionalModules()

/** Módulos de Koin que se cargan al arrancar la aplicación */
fun getModules(): List<ModuleProvider> = MODULES

/** Registra el id de recurso que se usa como tag de las vistas de imagen */
fun setGlideTagId() {
    ViewTarget.setTagId(R.id.glide_tag)
}

/**
 * Arranca Koin con el contexto de la aplicación
 */
fun initKoinForApp(){
    initKoin(PayTVApplication.getApplication()!!)
}

/**
 * Establece todo el ámbito de koin
 */
fun initKoin(context: Context) {
    /** Configura Koin y los módulos por los que se inyecta y extrae datos */
    startKoin {
        androidContext(context)
        Initializer.init()
        initOnce()
        initSend2TV()
        // Every provider is turned into its module here, with the player's use cases
        // (PlayerModule.mosbyModule). The Aura lookup below resolves
        // AuraConfiguration from Koin, so it stays after this call.
        modules(getModules().map { it.module() } + PlayerModule.mosbyModule)
        Tracker.init()
        initialize(KoinProvider.getKoin().get<AuraConfiguration>(), false)
    }
}

/** Indica si el tipo de build es release */
fun isReleaseBuild(): Boolean {
    // This compares ignoring case, so "release" counts as release.
    return BUILD_TYPE.equals("RELEASE", ignoreCase = true)
}

/**
 * Instala PayTvLogTree solo en los tipos de build que sacan logs
 * */
fun plantLoggingTree() {
    // Only the listed build types plant a tree. "release" is not listed, so it logs nothing.
    if (listOf("debug", "debugWithPlayerLogs", "develop", "releaseWithLogs").contains(BUILD_TYPE)) Timber.plant(PayTvLogTree())
}

/** Reinicia el monitor de conexión con sus dependencias */
fun initPlayerSession() {
    val connectionStateMonitor = KoinProvider.getKoin().get<ConnectionStateMonitor>()
    // The callback is unregistered before starting and registered again after, so repeated calls
    // leave a single registration.
    connectionStateMonitor.unregisterNetworkCallback()

    connectionStateMonitor.start(
        { connectionStateMonitor.getKoin().get<PermissionManager>().hasLocationPermission(LocationRepository.CheckType.Lenient) },
        connectionStateMonitor.getKoin().get<Function0<Boolean>>(AppModules.providerQualifier),
        connectionStateMonitor.getKoin().get<CoroutineScope>(CoroutineModule.defaultScopeName)
    )
    connectionStateMonitor.registerNetworkCallback()
}

/**
 * Registra el manejador global de errores que filtra las excepciones no entregadas
 */
fun registerRxErrorHandler() {
    RxJavaPlugins.setErrorHandler(RxErrorHandler::invoke)
}

/** Registra el observer de volumen sobre los ajustes del sistema */
fun registerVolumeObserver(application: Application) {
    try {
        // Passing true also notifies for changes under child URIs. Any failure here is swallowed,
        // so startup goes on without the observer.
        application.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, KoinProvider.getKoin().get<VolumeObserver>()
        )
    } catch (e: Exception) {
        e.toString()
    }
}

/**
 * Indica si la actividad está en orientación vertical
 */
fun isPortrait(activity: AppCompatActivity): Boolean {
    val rotation = activity.resources.configuration.orientation
    return rotation == Configuration.ORIENTATION_PORTRAIT
}

/** UTILIDADES */

/**
 * Devuelve la actividad recibida o, si es nula, la actividad actual del tracker de ciclo de vida
 */
fun resolveActivity(activity: Activity?) : Activity? {
    // This returns null when no activity is passed and the tracker has no current one.
    return activity ?: KoinProvider.getKoin().get<ActivityLifecycleTracker>().currentActivity
}

/** Indica si el dispositivo es una tablet */
fun isTablet(context: Context): Boolean {
    return ScreenUtils.isTablet(context)
}

@JvmName("isTabletContext")
fun Context.isTablet(): Boolean = isTablet(this)

fun registerLifecycleCallbacks(application: Application) {
    val tracker = KoinProvider.getKoin().get<ActivityLifecycleTracker>()
    // Repositories are resolved on every foreground event. The panic check runs on the IO scope
    // because reloading the user suspends.
    tracker.doOnForeground {
        val userRepository = KoinProvider.getKoin().get<UserRepository>()
        val ioScope = KoinProvider.getKoin().get<CoroutineScope>(CoroutineModule.ioScopeName)

        ioScope.launch {
            panicModeCheck(userRepository, tracker)
        }
    }

    // This runs each time the app goes to the background.
    tracker.doOnBackground(AppStateReset)

    application.registerActivityLifecycleCallbacks(tracker)
}

/**
 * Reporta a Firebase el error de un ANR en release
 */
private fun reportError(e: Throwable) {
    val cause = e.cause
    val message = e.message
    val stackTrace = getStackTrace(e)
    val asString = e.toString()
    val causeText = cause.toString()

    // The prefix check also covers "releaseWithLogs".
    if (BUILD_TYPE.startsWith("release")) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

/**
 * Se llama cuando el interceptor concede más tiempo antes de dar un ANR; no hace nada más.
 */
private fun logAnrDelay(durationMs: Long, remainingMs: Long) {
}

/**
 * Es uso general del watchDog para capturar los ANRs
 */
fun startAnrWatchDog() {
    val intervalMs = 4_000
    // The watchdog checks every 4000 ms, and the interceptor extends that up to a 5000 ms total. A
    // 4000 ms block returns 1000, granting one more second. At 5000 ms or more it returns zero or
    // less, and the ANR is reported.
    ANRWatchDog(intervalMs).setANRInterceptor {
        val anrTimeoutMs = 5_000
        val delay = anrTimeoutMs - it
        if (delay > 0) {
            logAnrDelay(it, delay)
        }
        delay
    }.setANRListener { error ->
        reportError(error)
    }
        .setReportMainThreadOnly()
        .start()
}

/**
 * Reporta a Firebase el error recibido en release
 */
fun reportFirebaseError(firebaseError: Throwable) {
    val cause = firebaseError.cause
    val message = firebaseError.message

    val stackTrace = getStackTrace(firebaseError)

    val asString = firebaseError.toString()
    val causeText = cause.toString()

    // Errors are recorded only for build types starting with "release".
    if (BUILD_TYPE.startsWith("release")) {
        FirebaseCrashlytics.getInstance().recordException(firebaseError)
    }
}

/**
 * Llama a la resolución StackTrace de android para un Throwable
 * */
private fun getStackTrace(e: Throwable): String {
    return Log.getStackTraceString(e)
}

/**
 * Actualiza la sesión
 */
fun refreshSession() {
    KoinProvider.getKoin().get<SessionUpdater>().updateSession()
}

/**
 * Registra el reporte de errores a Firebase
 */
fun registerErrorReporter() {
    KoinProvider.getKoin().get<ErrorListenerRegistry>().initDebugger(ExceptionLogger::invoke)
}
