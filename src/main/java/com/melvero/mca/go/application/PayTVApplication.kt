/*
 * Sets up the whole app when the process starts. It stores itself in a static holder, starts Koin
 * and then runs the app-wide setup helpers in a fixed order. Error reporting is added only for
 * release builds.
 */
package com.melvero.mca.go.application

import android.app.Application
import android.content.Context
import app.extensions.initKoinForApp
import app.extensions.initPlayerSession
import app.extensions.isReleaseBuild
import app.extensions.plantLoggingTree
import app.extensions.refreshSession
import app.extensions.registerErrorReporter
import app.extensions.registerLifecycleCallbacks
import app.extensions.registerRxErrorHandler
import app.extensions.registerVolumeObserver
import app.extensions.setGlideTagId
import app.extensions.setupApplication
import app.extensions.startAnrWatchDog
import app.log2.PayTvLogger
import app.swrve.SwrveManager
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import wrapper.AppContextWrapper

class PayTVApplication : Application(), KoinComponent {

    override fun onCreate() {
        super.onCreate()
        plantLoggingTree()
        // From here on getApplication and createContext see this instance; before onCreate reaches
        // this line, both get null.
        instance = this

        initKoinForApp()

        val logger = PayTvLogger

        SwrveManager.initSwrve()
        setGlideTagId()
        registerRxErrorHandler()
        setupApplication(this)

        initPlayerSession()
        registerVolumeObserver(this)
        registerLifecycleCallbacks(this)
        startAnrWatchDog()
        refreshSession()

        // The error reporter is registered only when isReleaseBuild is true.
        if (isReleaseBuild()) {
            registerErrorReporter()
        }
    }

    companion object {
        /**
         * Nullable because it is set only in onCreate; the shown code never clears it, not even in
         * onTerminate.
         */
        private var instance: PayTVApplication? = null
        fun getApplication() = instance
        /**
         * Builds a new AppContextWrapper around the stored instance on each call, so a call made
         * before onCreate wraps null.
         */
        fun createContext(): Context = AppContextWrapper(instance)
    }

    override fun onTerminate() {
        // Koin is stopped before the platform teardown in super.onTerminate runs.
        stopKoin()
        super.onTerminate()
    }
}
