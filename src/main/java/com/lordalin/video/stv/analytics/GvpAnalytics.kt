/*
 * Queues analytics events in a local store and uploads them in batches. trackEvent adds the device
 * type, converts the data to JSON, saves the event and counts it. When the count reaches a
 * multiple of the batch size, or enough seconds have passed since lastTimestamp, and the device is
 * online with a configuration set, it starts a trusted-device sign-in with SessionListener.
 * sendEventsBatch sends every stored event in one request and uses pendingBatchRequest to refuse a
 * second send while one is set. resetEvents drops events up to a timestamp and recounts what
 * remains.
 */
package com.lordalin.video.stv.analytics

import android.content.Context
import app.gvp.GvpConfigAccessor
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.database.AnalyticsEventStore
import com.melvero.mca.gvpclient.json.JsonHelper
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import com.melvero.mca.gvpclient.request.uniapi.authentication.LoginAnonymousRequest
import com.melvero.mca.gvpclient.request.uniapi.event.AddEventBatchRequest
import com.melvero.mca.gvpclient.util.QueryStrings
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import java.util.Calendar

object GvpAnalytics {

    /**
     * Non-null while a batch request is in flight; sendEventsBatch returns early as long as it is
     * set.
     */
    internal var pendingBatchRequest: AddEventBatchRequest? = null
    /**
     * Created lazily by getDatabase from the first context it receives, then reused for every
     * later call.
     */
    private var databaseHelper: AnalyticsEventStore? = null

    private const val TAG = "GVPAnalytics"
    private const val DEVICE_ANDROID_TV = 308

    /**
     * Runs an anonymous login with the current GVP configuration, and AnonymousSessionListener
     * receives the result.
     */
    internal fun loginAnonymous(context: Context) {
        val configuration = GVPClient.getGVPConfiguration()
        val loginRequest = LoginAnonymousRequest(configuration)

        GVPClient.executeWithSpice(loginRequest, AnonymousSessionListener(context, configuration))
    }

    /**
     * Seconds that must pass since the last batch before a new one is sent.
     */
    private fun getBatchLimit(): Int {
        return GvpConfigAccessor.getAnalyticsBatchTimeLimit(600)
    }

    /**
     * Number of events per batch: 100 unless the configuration gives another value.
     */
    internal fun getBatchSize(): Int {
        return GvpConfigAccessor.getAnalyticsBatchSize(100)
    }

    /**
     * Works in whole seconds: with now 1000, last 300 and limit 600, the difference of 700 reaches
     * the limit, so a batch is due.
     */
    private fun isTimeToBatch(): Boolean {
        val now = System.currentTimeMillis() / 1000
        val dif = now - lastTimestamp
        Logger.debug(TAG, "isTimeToBatch: now $now; last $lastTimestamp; dif $dif; limit ${getBatchLimit()}")
        return now - lastTimestamp >= getBatchLimit()
    }

    private fun syncEvents(context: Context) {
        // Only signs in; this call itself sends no events.
        GVPClient.signInTrustedDevice(context, SessionListener(context))
    }


    /**
     * Seconds since the epoch, read from preferences by loadCounters and compared against
     * getBatchLimit; -1 until then.
     */
    internal var lastTimestamp = -1L
    /**
     * A value of -1 means the counters are not loaded yet, so the next trackEvent reads the stored
     * count from the database.
     */
    internal var eventCount = -1

    /**
     * Register an analytics event to be tracked.
     *
     *
     * Events are stored in the database and sent to the backend in a batch once the
     * batch size or the time limit is reached.
     */
    fun trackEvent(context: Context, event: AnalyticsEvent?) {
        if (event == null) {
            return
        }
        // The device type is put into the data object before that object is converted to JSON
        // below.
        val dataObj = event.dataObj.apply {
            put("DEVICETYPE",DEVICE_ANDROID_TV.toString())
        }

        // load persisted counters
        if (eventCount == -1) {
            loadCounters(context)
        }

        Logger.verbose(TAG, "[ANALYTICS] Event: " + event.event + " - " +
                event.dataObj + " (time : " + event.timestamp + ")")

        if (event.dataObj != null) {
            try {
                // A failed conversion is only logged, and the event is still saved without a new
                // dataStr.
                event.dataStr = JsonHelper.toJson(event.dataObj)
                Logger.verbose(TAG,"[ANALYTICS] Event: dataStr -"+ event.dataStr)
            } catch (e: Exception) {
                Logger.error(TAG, e.message.toString())
            }
        }
        getDatabase(context).saveEvent(event)

        // Incremented after saving, so the count includes this event; with a batch size of 100,
        // the 100th and 200th events trigger a sync.
        eventCount++

        Logger.verbose(TAG,"[ANALYTICS] $eventCount events")

        if ((eventCount % getBatchSize() == 0 || isTimeToBatch())
            && hasInternetConnection() && GVPClient.getGVPConfiguration() != null) {
            syncEvents(context)
        } else {
            // Counters are persisted only when no sync starts.
            AppPreferences.putAnalyticsState(eventCount, lastTimestamp)
        }
    }

    private fun getDatabase(context: Context): AnalyticsEventStore {
        if (databaseHelper == null) {
            databaseHelper = AnalyticsEventStore(context)
        }
        return databaseHelper!!
    }

    internal fun sendEventsBatch(context: Context, session: GvpSession) {
        if (pendingBatchRequest != null) {
            Logger.verbose(TAG,"[sendEventsBatch] currently sending events")
            return
        }
        // build batch request and send
        val events = getStoredEvents(context)

        QueryStrings.logLong(TAG,"[ANALYTICS] " + JsonHelper.toPrettyJson(events))

        val size = events.size
        Logger.info(TAG,"[ANALYTICS] sending $size events")
        // An empty store sends nothing and leaves pendingBatchRequest null.
        if (size > 0) {
            // max timestamp to be sent
            val timestamp = events[events.size - 1].timestamp
            pendingBatchRequest = AddEventBatchRequest(session, events)

            GVPClient.executeWithSpice(pendingBatchRequest, AnalyticsBatchListener(size, context, timestamp))
        }
    }

    private fun getStoredEvents(context: Context): List<AnalyticsEvent> {
        // A null list from the store becomes an empty one.
        return getDatabase(context).allEvents ?: ArrayList()
    }

    private fun loadCounters(context: Context) {
        // global counters
        eventCount = getDatabase(context).countEvents()
        Logger.info(TAG,"[ANALYTICS] getAnalyticsResolver count: $eventCount")
        val pair = AppPreferences.getAnalyticsState()
        val count = pair.first
        val timestamp = pair.second
        lastTimestamp = timestamp
        Logger.info(TAG,"[ANALYTICS] count: $count")
        val calendar = Calendar.getInstance()
        // lastTimestamp is in seconds, so it is scaled to milliseconds for the calendar.
        calendar.timeInMillis = lastTimestamp * 1000
        Logger.info(TAG,"[ANALYTICS] timestamp: " + calendar.time)
    }

    /**
     * Reset events from one batch.
     */
    internal fun resetEvents(context: Context, maxTimestamp: Long) {
        val database = getDatabase(context)
        // Clears events up to maxTimestamp and then recounts, so events saved while the batch was
        // sending stay counted.
        database.clearEvents(maxTimestamp)
        eventCount = database.countEvents()
        Logger.verbose(TAG,"[resetEvents] $eventCount events remaining to send")
    }
}
