/*
 * Starts the app process. onCreate sets up logging, Restring, the Koin container, the shared HTTP
 * client, the default EventBus, the country strings, lifecycle observers, the user agent, crash
 * and analytics reporting, the ANR watchdog and Glide, in that order. The order matters: the
 * OkHttpClient is resolved lazily from Koin, so it can only be read after initKoin. Most steps are
 * private one-shot helpers that onCreate calls once.
 */
package com.lordalin.video.stv

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import ar.onvideo.R
import com.crashlytics.android.Crashlytics
import com.github.anrwatchdog.ANRWatchDog
import app.gvp.GvpClientHelper
import com.melvero.mca.gvpclient.ClientBootstrap
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.di.extraModule
import com.lordalin.video.stv.di.guidedStepModule
import com.lordalin.video.stv.di.launcherModule
import com.lordalin.video.stv.di.networkModule
import com.lordalin.video.stv.di.servicesModule
import com.lordalin.video.stv.extensions.isLauncherFlavor
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.OkHttpConfig
import com.lordalin.video.stv.strings.holder.StringsFacade
import okhttp3.OkHttpClient
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.ice.restring.Restring
import com.ice.restring.RestringConfig
import io.fabric.sdk.android.Fabric
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.dsl.module

abstract class BaseApplication : Application() {

    companion object {

        private const val TAG = "BaseApplication"

    }

    private var webView: WebView? = null

    // Resolved lazily from the dependency container's root scope
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        getKoin().get<OkHttpClient>(OkHttpClient::class, null, null)
    }

    /**
     * Sets OkHttpConfig.userAgent to "versionName [versionCode] - packageName". If the package
     * lookup fails, the fallbacks give, for example, "2.1.1 [2020100913] - " followed by the
     * package name.
     */
    private fun initUserAgent(context: Context) {

        var versionName = "2.1.1"
        var versionCode = 2020100913
        val packageName = context.packageName

        try {

            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "2.1.1"

            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

            // A reported versionCode of 0 is replaced with the fallback code, so the user agent
            // never shows 0.
            if (versionCode == 0) { // In this case set current Stv version
                versionCode = 2020100913
            }

        } catch (e: PackageManager.NameNotFoundException) {
            versionName = "2.1.1"
            versionCode = 2020100913
        } finally {
            // Because this runs in finally, the user agent is assigned even when the lookup
            // throws.
            OkHttpConfig.userAgent = "$versionName [$versionCode] - $packageName"
        }

        Logger.info(TAG, "[initUserAgent]: " + OkHttpConfig.userAgent)
    }

    /**
     * Builds the default EventBus with logging of unsubscribed events and subscriber exceptions
     * turned off, and with no NoSubscriberEvent posts. installDefaultEventBus throws if a default
     * bus already exists; that case is caught and only logged.
     */
    private fun initEventBus() {

        try {

            val eventBus = EventBus.builder()
            eventBus.logNoSubscriberMessages(false)
            eventBus.logSubscriberExceptions(false)
            eventBus.sendNoSubscriberEvent(false)
            eventBus.installDefaultEventBus()

        } catch (e: Exception) {
            Logger.debug(TAG, "eventbus " + e.message)
        }
    }

    private fun initGlide() {

        try {
            // Glide requires this tag id to be set before any view target uses tags, otherwise it
            // throws; the catch turns that failure into a debug log.
            ViewTarget.setTagId(R.id.glide_tag)
            // Creates the Glide singleton now rather than on its first image load.
            Glide.get(applicationContext)
        } catch (e: Exception) {
            Logger.debug(TAG, "glide " + e.message)
        }
    }

    /**
     * The inline module lets any definition in the listed modules request Application and receive
     * this instance.
     */
    private fun initKoin() {
        val koinModules = listOf(
                module {
                    // Registers this application as a single Application definition. It always
                    // returns this instance, so every resolve of Application yields the same object.
                    single<Application>(createdAtStart = false, override = false) { this@BaseApplication }
                },
                launcherModule,
                servicesModule,
                networkModule,
                guidedStepModule,
                extraModule
        )

        startKoin {
            androidLogger()

            // The Android context given to Koin is Restring-wrapped, so string lookups through
            // injected contexts pass through Restring.
            androidContext(Restring.wrapContext(this@BaseApplication))

            // Runs inside the startup block, before modules(koinModules) registers the
            // definitions.
            ClientBootstrap.ensureInitialized()

            modules(koinModules)
        }
    }

    private fun initAnrWatchDog() {
        // Reports the main thread as not responding after 15000 ms without progress.
        // setIgnoreDebugger(true) keeps reporting even while a debugger is attached.
        ANRWatchDog(15000)
            .setIgnoreDebugger(true)
            .setANRListener(AnrListener)
            .start()
    }

    private fun initLogger() {
        Logger.init()
    }

    private fun registerLifecycleObservers() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {

            // ProcessLifecycleOwner sends ON_RESUME when the app as a whole comes to the
            // foreground, not for every activity resume.
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onMoveToForeground() {
                Logger.info(TAG, "[onMoveToForeground] ON_RESUME")
                // The foreground analytics event is sent only in the launcher flavor.
                if (isLauncherFlavor()) AnalyticsTracker.sendLauncherForegroundEvent(this@BaseApplication)
            }
        })

        ProcessLifecycleOwner.get().lifecycle.addObserver(WebViewController)
    }

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    override fun onCreate() {
        super.onCreate()

        // Runs first so that every later init step can log.
        initLogger()
        Logger.info(TAG, "[onCreate]")

        val restringConfig = RestringConfig.Builder()
        restringConfig.persist(false)
        // Runs before initKoin, whose startup block also wraps this application with Restring.
        Restring.init(this, restringConfig.build())

        initKoin()

        // This is the first read of okHttpClient, which triggers the Koin lookup; it would fail if
        // placed before initKoin.
        GvpClientHelper.setHttpClient(okHttpClient)

        initEventBus()

        // Uses the stored country, or "ar" when none has been saved.
        StringsFacade.selectCountry(this, AppPreferences.getCountry() ?: "ar")

        registerLifecycleObservers()

        initUserAgent(this)

        initCrashlytics()

        initCache(applicationContext)

        initAnrWatchDog()

        initGlide()
    }

    private fun initCache(context: Context) {
        // Despite the method name, this only initializes Firebase through AnalyticsTracker.
        AnalyticsTracker.initFirebase(context, false, true)
    }

    private fun initCrashlytics() {
        Fabric.with(applicationContext, Crashlytics())
    }

    /**
     * Every read returns the same instance, resolved on first access.
     */
    private val okHttpClient: OkHttpClient get() = okHttpClientLazy.value
}
