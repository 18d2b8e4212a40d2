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
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.core.di.getExtraModule
import com.lordalin.video.stv.core.di.getGuidedStepModule
import com.lordalin.video.stv.core.di.getLauncherModule
import com.lordalin.video.stv.core.di.getNetworkModule
import com.lordalin.video.stv.core.di.getServicesModule
import com.lordalin.video.stv.core.extensions.isLauncherFlavor
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.core.helper.Logger
import com.lordalin.video.stv.helper.OkHttpConfig
import com.lordalin.video.stv.strings.holder.StringsFacade
import okhttp3.OkHttpClient

abstract class BaseApplication : Application() {

    companion object {

        private const val TAG = "BaseApplication"

    }

    private var webView: WebView? = null

    // Resolved lazily from the dependency container's root scope
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        e.a.a.a.a.a_2.a(this).b().a(OkHttpClient::class, null, null)
    }

    private fun initUserAgent(context: Context) {

        // Fallbacks used when package info is missing or reports a zero version code.
        var versionName = "2.1.1"
        var versionCode = 2020100913
        val packageName = context.packageName

        try {

            // A null versionName also falls back to the default.
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "2.1.1"

            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

            if (versionCode == 0) { // In this case set current Stv version
                versionCode = 2020100913
            }

        } catch (e: PackageManager.NameNotFoundException) {
            versionName = "2.1.1"
            versionCode = 2020100913
        } finally {
            // Runs in finally, so the suffix is written even when the lookup fails, e.g. "2.1.1
            // [2020100913] - " plus the package name.
            OkHttpConfig.instance.userAgentSuffix = "$versionName [$versionCode] - $packageName"
        }

        Logger.info(TAG, "[initUserAgent]: " + OkHttpConfig.instance.userAgent)
    }

    private fun initEventBus() {

        // Failures are only logged at debug level, and startup continues.
        try {

            val eventBus = org.greenrobot.eventbus.e_2.a()
            eventBus.c(false)
            eventBus.a(false)
            eventBus.b(false)
            eventBus.e()

        } catch (e: Exception) {
            Logger.debug(TAG, "eventbus " + e.message)
        }
    }

    private fun initGlide() {

        try {
            com.bumptech.glide.f.a.i.a(R.id.glide_tag)
            com.bumptech.glide.e_2.a(applicationContext)
        } catch (e: Exception) {
            Logger.debug(TAG, "glide " + e.message)
        }
    }

    private fun initKoin() {
        val koinModules = listOf(
                e.a.c.a_2.a {
                    // Registers this application as a single Application definition
                    val definition = e.a.b.b.c_2<Application>(null, null, Application::class)
                    // Always returns this instance, so every resolve of Application yields the
                    // same object.
                    definition.a { this@BaseApplication }
                    definition.a(e.a.b.b.e_2.Single)
                    a(definition, e.a.b.b.f_2(false, false))
                },
                getLauncherModule(),
                getServicesModule(),
                getNetworkModule(),
                getGuidedStepModule(),
                getExtraModule()
        )

        e.a.b.a.b_2.a {
            e.a.a.a.b.c_2.a(this)

            e.a.a.a.b.c_2.a(this, c.c.a.f_2.a(this@BaseApplication))

            // Runs inside the start block, before the module list is loaded.
            GvpClientHelper.init()

            a(koinModules)
        }
    }

    private fun initAnrWatchDog() {
        // Stalls longer than 15000 ms are reported, and a debugger being attached does not stop
        // reporting.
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

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onMoveToForeground() {
                Logger.info(TAG, "[onMoveToForeground] ON_RESUME")
                // The foreground analytics event is sent only for the launcher flavor.
                if (isLauncherFlavor()) AnalyticsTracker.sendLauncherForegroundEvent(this@BaseApplication)
            }
        })

        ProcessLifecycleOwner.get().lifecycle.addObserver(WebViewController)
    }

    /**
     * The application keeps this reference until null is passed.
     */
    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    override fun onCreate() {
        super.onCreate()

        // The logger is set up first so every later step can log.
        initLogger()
        Logger.info(TAG, "[onCreate]")

        val restringConfig = c.c.a.h.a_2()
        restringConfig.a(false)
        // Runs before initKoin, whose startup block also calls c.c.a.f_2.a with this application.
        c.c.a.f_2.a(this, restringConfig.a())

        initKoin()

        // Must stay after initKoin, because the first read of okHttpClient resolves it from the
        // container.
        c.e.a.e_2.c_4.a(okHttpClient)

        initEventBus()

        // Falls back to "ar" when no country has been stored.
        StringsFacade.selectCountry(this, AppPreferences.instance.country ?: "ar")

        registerLifecycleObservers()

        initUserAgent(this)

        initCrashlytics()

        initCache(applicationContext)

        initAnrWatchDog()

        initGlide()
    }

    private fun initCache(context: Context) {
        AnalyticsTracker.init(context, false, true)
    }

    private fun initCrashlytics() {
        io.fabric.sdk.android.f_2.a(applicationContext, Crashlytics())
    }

    private val okHttpClient: OkHttpClient get() = okHttpClientLazy.value
}
