/*
 * Turns app actions into analytics events and sends them to two places. The send*Event helpers
 * fill a map with an EVENTTYPE and any extra fields, wrap it as a browsing-collection
 * AnalyticsEvent and pass it to dispatchEvent. That logs the event to Firebase at once and hands
 * it to GvpAnalytics on a background coroutine. sendEvent and sendBundleEvent take an
 * AnalyticsAction instead and go to Firebase only. Firebase only records anything after
 * initFirebase has enabled it.
 */
package com.lordalin.video.stv.analytics

import android.content.Context
import android.os.Bundle
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import com.melvero.mca.gvpclient.model.type.EventCollection
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.extensions.unaccent
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import kotlin.math.min

object AnalyticsTracker {

    fun sendChallengeCodeEvent(context: Context) {
        sendSimpleEvent(context, "CHALLENGE_CODE")
    }

    fun sendLandingPageEvent(context: Context) {
        sendSimpleEvent(context, "LANDING_PAGE")
    }

    fun sendLauncherForegroundEvent(context: Context) {
        sendSimpleEvent(context, "LAUNCHER_FOREGROUND")
    }

    fun sendSearchEvent(context: Context, query: String) {
        val eventDataObj = WeakHashMap<String, Any>()
        eventDataObj["EVENTTYPE"] = "SEARCH"
        eventDataObj["SEARCHNAME"] = query
        eventDataObj["CONTENTTYPE"] = "ALL"
        val event = AnalyticsEvent(EventCollection.COLLECTION_GRAPHENE_BROWSING, eventDataObj)
        dispatchEvent(context, event)
    }

    fun sendSelectionLoginEvent(context: Context) {
        sendSimpleEvent(context, "SELECTION_LOGIN")
    }

    fun sendLoginUserEvent(context: Context) {
        sendSimpleEvent(context, "LOGIN_USER")
    }

    private fun sendSimpleEvent(context: Context, event: String) {
        val eventDataObj = WeakHashMap<String, Any>()
        eventDataObj["EVENTTYPE"] = event
        val profileEvent = AnalyticsEvent(EventCollection.COLLECTION_GRAPHENE_BROWSING, eventDataObj)
        dispatchEvent(context, profileEvent)
    }

    fun sendAppLaunchedEvent(context: Context, openedApp: String) {
        val eventDataObj = WeakHashMap<String, Any>()
        eventDataObj["EVENTTYPE"] = "APP_LAUNCHED"
        eventDataObj["APP_OPENED"] = openedApp
        val event = AnalyticsEvent(EventCollection.COLLECTION_GRAPHENE_BROWSING, eventDataObj)
        dispatchEvent(context, event)
    }

    fun sendAppsInstalledEvent(context: Context, data: String) {
        val lastSendedEventTs = AppPreferences.getLastSentEventTs()
        val now = System.currentTimeMillis()
        val dif = now - lastSendedEventTs
        Logger.info("Analytics", "sendAppsInstalledEvent: lastSendedEventTs $lastSendedEventTs; now $now; dif $dif")
        // Sent at most once every 24 hours
        if (dif < 86400000) {
            return
        }

        val eventDataObj = WeakHashMap<String, Any>()
        eventDataObj["EVENTTYPE"] = "APPS_INSTALLED"
        eventDataObj["APPSLIST"] = data
        val event = AnalyticsEvent(EventCollection.COLLECTION_GRAPHENE_BROWSING, eventDataObj)
        // The event goes to a background coroutine with the application context rather than the
        // caller's context.
        dispatchEvent(context.applicationContext, event)
        AppPreferences.setLastSentEventTs(System.currentTimeMillis())
    }

    fun sendCountrySelectorEvent(context: Context, country: String) {
        val eventDataObj = WeakHashMap<String, Any>()
        var noAccentsCountry = country.unaccent()
        // Spaces become underscores and the text is upper-cased, so "Costa rica" yields the event
        // type COUNTRY_SELECTOR_COSTA_RICA.
        noAccentsCountry = noAccentsCountry.replace(" ", "_").uppercase()
        Logger.info("Analytics", "[sendCountrySelectorEvent] Country: $country, clean: $noAccentsCountry")
        eventDataObj["EVENTTYPE"] = "COUNTRY_SELECTOR_$noAccentsCountry"
        val event = AnalyticsEvent(EventCollection.COLLECTION_GRAPHENE_BROWSING, eventDataObj)
        dispatchEvent(context, event)
    }

    /**
     * Firebase logging runs on the caller's thread with the map flattened to strings. GVP tracking
     * is launched on GlobalScope with the executor's scheduler and is tied to no lifecycle, so
     * this returns before GvpAnalytics.trackEvent has run.
     */
    private fun dispatchEvent(context: Context, event: AnalyticsEvent) {
        FirebaseUtils.logEvent(event.event, event.dataObj.toBundle())
        GlobalScope.launch(CoroutineExecutor.getScheduler()) { GvpAnalytics.trackEvent(context, event) }
    }

    fun sendLoginPwdEvent(context: Context) = sendSimpleEvent(context, "LOGIN_PWD")

    /**
     * Each of the five strings is cut to its first 100 characters, so a 150-character name keeps
     * characters 0–99. Unset arguments are stored as empty strings, and the result goes to
     * Firebase only.
     */
    fun sendEvent(event: AnalyticsAction, id: String = "", name: String = "", contentType: String = "", content: String = "", metadata: String = "") {
        Logger.info("Analytics", "[sendEvent] $event $id $name $contentType")
        val eventParams = Bundle()
        eventParams.putString("item_id", id.truncate(100))
        eventParams.putString("item_name", name.truncate(100))
        eventParams.putString("content_type", contentType.truncate(100))
        eventParams.putString("content", content.truncate(100))
        eventParams.putString("metadata", metadata.truncate(100))
        sendBundleEvent(event, eventParams)
    }

    /**
     * Before logging, the token user property is refreshed from the current GVP session. With no
     * session or token, the property is left as it was.
     */
    fun sendBundleEvent(event: AnalyticsAction, bundle: Bundle = Bundle()) {
        Logger.info("Analytics", "[sendEvent] $event $bundle")
        val session = GVPClient.getSession()
        val token = session?.accessToken?.token
        setUserToken(token)
        FirebaseUtils.logEvent(event.value, bundle)
    }

    /**
     * A null id leaves both the Firebase and the Crashlytics identifiers unchanged.
     */
    fun setUserId(userId: Long?) {
        if (userId != null) {
            FirebaseUtils.setUserId(userId.toString())
            CrashLogger.setUserIdentifier(userId.toString())
        }
    }

    /**
     * Firebase is enabled only when firebaseEnabled is true and debug is false. Otherwise
     * FirebaseUtils keeps a null instance and all its Firebase calls do nothing.
     */
    fun initFirebase(context: Context, debug: Boolean, firebaseEnabled: Boolean) {
        FirebaseUtils.initFirebase(context, firebaseEnabled && !debug)
    }

    private fun setUserToken(token: String?) {
        FirebaseUtils.setTokenProperty(token)
    }

    /**
     * A null receiver stays null, and a string shorter than the limit comes back whole. For
     * example, "abcdef".truncate(4) gives "abcd". FirebaseUtils also uses this through
     * with(AnalyticsTracker).
     */
    fun String?.truncate(length: Int): String? = this?.substring(0, min(length, this.length))

    /**
     * Every value is stored as its toString() text, so the types of the map's values are lost in
     * the Bundle.
     */
    private fun Map<String, Any>.toBundle(): Bundle {
        val bundle = Bundle()
        this.keys.forEach { bundle.putString(it, this[it].toString()) }
        return bundle
    }
}
