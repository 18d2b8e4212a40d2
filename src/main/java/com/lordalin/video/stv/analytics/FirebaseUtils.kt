/*
 * Holds one FirebaseAnalytics instance, which only initFirebase creates. Until then, or when
 * Firebase is disabled, setUserId, setTokenProperty and logEvent do nothing beyond local logging
 * because the instance is null. logEvent refreshes the gvp_token user property from the current
 * GVPClient session before every event.
 */
package com.lordalin.video.stv.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.Trace
import com.melvero.mca.gvpclient.GVPClient
import com.lordalin.video.stv.helper.Logger
import java.util.HashMap

object FirebaseUtils {
    private val TAG = FirebaseUtils::class.java.simpleName

    private var tokenPropertyName = "gvp_token"
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private val traces = HashMap<String, Trace>()

    fun initFirebase(context: Context, firebaseEnabled: Boolean) {
        Logger.info(TAG, "[initFirebase] $firebaseEnabled")
        if (firebaseEnabled) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics?.setUserProperty("DEVICETYPE", "tvAndroidTv")
        }
    }

    fun setUserId(userId: String?) {
        firebaseAnalytics?.setUserId(userId)
    }

    fun setTokenProperty(token: String?) {
        if (token != null) {
            // The property keeps at most the first 36 characters, so a 40-character token loses
            // its last four.
            firebaseAnalytics?.setUserProperty(tokenPropertyName, with(AnalyticsTracker) { token.truncate(36) })
        }
    }

    fun logEvent(event: String, bundle: Bundle) {
        Logger.info(TAG, "[sendEvent] $event $bundle")
        val session = GVPClient.getSession()
        val token = session?.accessToken?.token
        setTokenProperty(token)
        firebaseAnalytics?.logEvent(event, bundle)
    }
}
