package com.melvero.mca.go.application

import android.app.Application
import android.content.Context
import app.extensions.AppInitializer
import app.extensions.ApplicationSetup
import app.log2.PayTvLogger
import app.swrve.SwrveManager
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import wrapper.AppContextWrapper

class PayTVApplication : Application(), KoinComponent {

    override fun onCreate() {
        super.onCreate()
        AppInitializer.plantLoggingTree()
        // Until this line runs, getApplication returns null and createContext wraps null.
        instance = this

        AppInitializer.initKoinForApp()

        val logger = PayTvLogger

        SwrveManager.initSwrve()
        AppInitializer.clearGlideRequests()
        AppInitializer.registerRxErrorHandler()
        ApplicationSetup.setupApplication(this)

        AppInitializer.initPlayerSession()
        AppInitializer.registerVolumeObserver(this)
        AppInitializer.registerLifecycleCallbacks(this)
        AppInitializer.startAnrWatchDog()
        AppInitializer.refreshSession()

        // The error reporter is registered only in release builds.
        if (AppInitializer.isReleaseBuild()) {
            AppInitializer.registerErrorReporter()
        }
    }

    companion object {
        private var instance: PayTVApplication? = null
        fun getApplication() = instance
        /**
         * Wraps whatever instance holds at call time, which is null before onCreate.
         */
        fun createContext(): Context = AppContextWrapper(instance)
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
