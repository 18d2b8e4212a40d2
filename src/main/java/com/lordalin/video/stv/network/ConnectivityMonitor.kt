/*
 * Publishes internet reachability as a sticky NetworkChangedEvent on the default EventBus.
 * checkConnection starts a single coroutine on a one-thread dispatcher. The coroutine probes a
 * status URL every five seconds until a probe succeeds. postConnectionEvent posts only when the
 * state differs from the current sticky event.
 */
package com.lordalin.video.stv.network

import android.net.ConnectivityManager
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lordalin.video.stv.BuildConfig
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

object ConnectivityMonitor {
    internal val TAG = ConnectivityMonitor::class.java.simpleName
    /**
     * Used both as the pause between probes and as the client's whole-call timeout; a timed-out
     * call throws an IOException and counts as offline.
     */
    private const val CHECK_FREQ = 5_000L
    @Volatile
    private var checkRunning = false
    private val httpClient = OkHttpClient.Builder().callTimeout(CHECK_FREQ, TimeUnit.MILLISECONDS).build()
    private val dispatcher = Executors.newSingleThreadScheduledExecutor().asCoroutineDispatcher()
    val networkCallback: ConnectivityManager.NetworkCallback = ConnectivityCallback()

    /**
     * Set once LauncherActivity has registered networkCallback with the ConnectivityManager.
     */
    var callbackRegistered = false
        private set

    fun setCallbackRegistered() {
        callbackRegistered = true
    }

    /**
     * Synchronized so two callers cannot both see checkRunning false and start two loops.
     */
    @Synchronized
    fun checkConnection() {
        Logger.debug(TAG, "[checkConnection] running $checkRunning")
        if (!checkRunning) {
            checkRunning = true
            GlobalScope.launch(dispatcher) {
                Logger.debug(TAG, "[checkConnection] launch")
                checkRunning = true
                var isConnected = false
                while (!isConnected) {
                    isConnected = isInternetAvailable()
                    postConnectionEvent(isConnected)
                    // This delay also runs after the successful probe, so calls during the next
                    // five seconds are ignored.
                    delay(CHECK_FREQ)
                }
                checkRunning = false
            }
        }
    }

    private fun isInternetAvailable(): Boolean =
        try {
            Logger.debug(TAG, "[isInternetAvailable]")
            // An empty stored country falls back to "ar"; a missing entry or statusUrl key falls
            // back to the fixed URL.
            val url = BuildConfig.ENV_CONFIG[AppPreferences.getCountry().ifEmpty { "ar" }]?.get("statusUrl")
                ?: "http://poster.cdn.example/storagearea0/TestConectividad/servicestatus.html"
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
            val connected = response.isSuccessful
            response.body?.close()
            Logger.debug(TAG, "[isInternetAvailable] connection $connected")
            connected
        } catch (e: IOException) {
            Logger.error(TAG, "[isInternetAvailable.IOException]")
            false
        }

    internal fun postConnectionEvent(isConnected: Boolean) {
        Logger.debug(TAG, "[notifyState] isConnected = [$isConnected]")
        val currentEvent = EventBus.getDefault().getStickyEvent(NetworkChangedEvent::class.java)
        // Example: the sticky event holds true and false arrives, so false is posted; a repeated
        // false then posts nothing.
        if (currentEvent == null || currentEvent.isConnected != isConnected) {
            Logger.debug(TAG, "[notifyState] event.isConnected = [${currentEvent?.isConnected}] isConnected = [$isConnected]")
            EventBus.getDefault().postSticky(NetworkChangedEvent(isConnected))
        }
    }
}
