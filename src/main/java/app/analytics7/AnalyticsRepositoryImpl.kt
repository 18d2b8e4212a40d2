/*
 * Stores analytics events locally and sends them to the network source in batches, then deletes
 * the stored events up to the last one sent. Tracking calls log and store events on ioScope, then
 * may start a send through loadState, or through addEventBatchAnonymous for priority events.
 * loadState authenticates with the session state, and falls back to an access token when that
 * fails. A batch timestamp in SharedPreferences is written before every send attempt and read to
 * decide whether a new send is due.
 */
package app.analytics7

import metrics.AnalyticsUtils
import android.content.Context
import android.net.ConnectivityManager
import app.auth.AuthRepository
import app.auth.toAuthErrorResult
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import app.datasource.AnalyticsEventSource
import app.error.ApiException
import cache.local.AnalyticsEventStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import app.tuple.Result
import app.res.Session
import app.res.toSession
import app.util.isNetworkAvailable
import app.util.secondsToMillis

class AnalyticsRepositoryImpl(
        private val localDataSource: AnalyticsEventStore,
        private val networkDataSource: AnalyticsEventSource,
        private val authenticationRepository: AuthRepository,
        private val analyticsUtils: AnalyticsUtils,
        private val ioScope: CoroutineScope,
        private val appContext: Context
) : KoinComponent, AnalyticsTracker {

    /**
     * Obtained once at construction and used only by trackEvent to skip immediate sends when no
     * network is available.
     */
    private val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Returns early when nothing is stored, so auth and network are not touched. On a
     * session-state failure it falls back to addEventBatchAnonymous, which reads the store again.
     */
    override suspend fun loadState() {
        val totalEvents = fetchStoredEvents()

        if (totalEvents.isEmpty()) {
            return
        }

        when (val result = authenticationRepository
                .fetchSessionState()
                .toAuthErrorResult()) {
            is Result.Success -> addEventBatchRequest(result.value, totalEvents)
            is Result.Failure -> addEventBatchAnonymous()
        }
    }

    override fun setEnabled(force: Boolean) {
        // force bypasses the due check. The send runs in ioScope, so this returns at once.
        if (analyticsUtils.isBatchDue(readBatchTimestamp()) || force) ioScope.launch { loadState() }
    }

    /**
     * All events are logged and stored in list order before a single loadState runs. That send is
     * not gated by isBatchDue or by connectivity.
     */
    override fun trackEvents(events: List<AnalyticsEvent>) {
        ioScope.launch {
            events.map { event ->
                event
                        ?.let {
                            analyticsUtils.logEvent(event)
                            storeEvent(event)
                        }
            }
            loadState()
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        event?.run {
            ioScope.launch {
                val totalEvents = fetchStoredEvents()

                // The count passed here is the number of stored events before this event is added.
                if (analyticsUtils.shouldSkipEvent(event, totalEvents.size)) return@launch

                analyticsUtils.logEvent(event)

                // The Int returned by addEvent goes to shouldSendEvent as this event's index,
                // together with the last batch timestamp.
                var indexEvent = storeEvent(event)
                if (analyticsUtils.shouldSendEvent(event, indexEvent, readBatchTimestamp()) &&
                                connectivityManager.isNetworkAvailable()
                ) {
                    // Priority events take the access-token path directly and skip the
                    // session-state lookup done by loadState.
                    if (analyticsUtils.isPriorityEvent(event)) {
                        addEventBatchAnonymous()
                    } else {
                        loadState()
                    }
                }
            }
        }
    }

    /**
     * This path is used when loadState's session lookup fails, and directly for priority events
     * from trackEvent.
     */
    suspend fun addEventBatchAnonymous() {
        val totalEvents = fetchStoredEvents()

        if (totalEvents.isEmpty()) return

        when (val result = authenticationRepository.fetchAccessToken()) {
            is Result.Success -> addEventBatchRequest(result.value.toSession(), totalEvents)
            is Result.Failure -> deleteEventsIfNeeded(totalEvents.size, totalEvents.last().timestamp.secondsToMillis())
        }
    }


    private suspend fun addEventBatchRequest(
            gvpSession: Session,
            totalEvents: List<AnalyticsEvent>
    ): Result<ApiException, Void?> {
        // The timestamp is saved before the request, so a failed send also restarts the due
        // interval seen by readBatchTimestamp.
        saveBatchTimestamp()
        return when (val result = networkDataSource.addEventBatch(gvpSession, totalEvents)) {
            is Result.Success -> {
                // The batch was accepted, so every stored event up to the last one's timestamp is
                // removed unconditionally. The timestamp is passed through secondsToMillis first.
                val lastItemTimestamp = totalEvents.last().timestamp.secondsToMillis()
                deleteEventsBefore(lastItemTimestamp)
                Result.success(result.value)
            }
            is Result.Failure -> {
                val lastItemTimestamp = totalEvents.last().timestamp.secondsToMillis()
                // On failure the events are kept unless shouldDeleteEvents allows dropping them
                // for this batch size. The error is returned as the result.
                deleteEventsIfNeeded(totalEvents.size, lastItemTimestamp)
                Result.failure(result.value)
            }
        }
    }

    suspend fun fetchStoredEvents() = localDataSource.getEvents()

    suspend fun storeEvent(event: AnalyticsEvent): Int = localDataSource.addEvent(event)

    suspend fun deleteEventsBefore(lastItemTimestamp: Long) = localDataSource.deleteEventsBefore(lastItemTimestamp)

    // Events already sent are only dropped when the analytics utils allow it for this batch size.
    suspend fun deleteEventsIfNeeded(totalEvents: Int, lastItemTimestamp: Long) {
        if (analyticsUtils.shouldDeleteEvents(totalEvents)) {
            localDataSource.deleteEventsBefore(lastItemTimestamp)
        }
    }

    // The timestamp is stored in seconds.
    private fun saveBatchTimestamp() {
        appContext.getSharedPreferences(
                AnalyticsRepositoryImpl::class.java.simpleName,
                Context.MODE_PRIVATE
        )
                .edit()
                .putLong(ANALYTICS_REPOSITORY_ADD_EVENT_BATCH_TIMESTAMP, System.currentTimeMillis() / 1000L)
                .apply()
    }

    /**
     * Returns -1 until the first batch attempt saves a value, and isBatchDue receives that -1
     * unchanged.
     */
    private fun readBatchTimestamp(): Long = appContext.getSharedPreferences(
            AnalyticsRepositoryImpl::class.java.simpleName,
            Context.MODE_PRIVATE
    ).getLong(ANALYTICS_REPOSITORY_ADD_EVENT_BATCH_TIMESTAMP, -1L)

    companion object {
        // Both saveBatchTimestamp and readBatchTimestamp use this key in the preferences file
        // named after the class's simple name.
        private const val ANALYTICS_REPOSITORY_ADD_EVENT_BATCH_TIMESTAMP = "add_event_batch_timestamp"
    }

}
