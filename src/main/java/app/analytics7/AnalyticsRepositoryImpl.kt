package app.analytics7

import analyticsutils.AnalyticsUtils
import android.content.Context
import android.net.ConnectivityManager
import app.auth.AuthRepository
import auth.toAuthErrorResult
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import app.datasource.AnalyticsEventSource
import app.error.ApiException
import cache.local.AnalyticsEventStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import app.tuple.Result
import app.res.Session
import session.toSession
import utils.isNetworkAvailable
import utils.secondsToMillis

class AnalyticsRepositoryImpl(
        private val analyticsEventLocalDataSource: AnalyticsEventStore,
        private val analyticsEventNetworkDataSource: AnalyticsEventSource,
        private val authenticationRepository: AuthRepository,
        private val analyticsUtils: AnalyticsUtils,
        private val analyticsScope: CoroutineScope,
        private val context: Context
) : KoinComponent, AnalyticsTracker {

    private val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override suspend fun addEventBatch() {
        val totalEvents = fetchStoredEvents()

        if (totalEvents.isEmpty()) {
            return
        }

        // Without a valid session the batch still goes out through the access-token path. That
        // path reads the stored events again.
        when (val result = authenticationRepository
                .fetchSessionState()
                .toAuthErrorResult()) {
            is Result.Success -> addEventBatchRequest(result.value, totalEvents)
            is Result.Failure -> addEventBatchAnonymous()
        }
    }

    override fun updateBatch(force: Boolean) {
        // force bypasses the due check. The send runs in analyticsScope, so this returns at once.
        if (analyticsUtils.isBatchDue(readBatchTimestamp()) || force) analyticsScope.launch { addEventBatch() }
    }

    override fun addEventsForceEventBatch(events: List<AnalyticsEvent?>) {
        analyticsScope.launch {
            // Null events are skipped. Each event is stored before the batch in the same
            // coroutine, so the batch includes it.
            events.map { event ->
                event
                        ?.let {
                            analyticsUtils.logEvent(event)
                            storeEvent(event)
                        }
            }
            addEventBatch()
        }
    }

    override fun addEvent(event: AnalyticsEvent?) {
        event?.run {
            analyticsScope.launch {
                val totalEvents = fetchStoredEvents()

                // The count is taken before this event is stored.
                if (analyticsUtils.shouldSkipEvent(event, totalEvents.size)) return@launch

                analyticsUtils.logEvent(event)

                var indexEvent = storeEvent(event)
                if (analyticsUtils.shouldSendEvent(event, indexEvent, readBatchTimestamp()) &&
                                isNetworkAvailable(connectivityManager)
                ) {
                    // Priority events skip the session lookup and always use the access-token
                    // path.
                    if (analyticsUtils.isPriorityEvent(event)) {
                        addEventBatchAnonymous()
                    } else {
                        addEventBatch()
                    }
                }
            }
        }
    }

    suspend fun addEventBatchAnonymous() {
        val totalEvents = fetchStoredEvents()

        if (totalEvents.isEmpty()) return

        when (val result = authenticationRepository.fetchAccessToken()) {
            is Result.Success -> addEventBatchRequest(result.value.toSession(), totalEvents)
            is Result.Failure -> deleteEventsIfNeeded(totalEvents.size, secondsToMillis(totalEvents.last().timestamp))
        }
    }


    private suspend fun addEventBatchRequest(
            gvpSession: Session,
            totalEvents: List<AnalyticsEvent>
    ): Result<ApiException, Void?> {
        // The time is saved before the request, so a failed send still counts as a batch attempt,
        // and isBatchDue waits a full interval before retrying.
        saveBatchTimestamp()
        return when (val result = analyticsEventNetworkDataSource.addEventBatch(gvpSession, totalEvents)) {
            is Result.Success -> {
                // Stored timestamps are in seconds but deletion takes milliseconds, so 120 becomes
                // 120000. Only events before the last sent event's time are removed.
                val lastItemTimestamp = secondsToMillis(totalEvents.last().timestamp)
                deleteEventsBefore(lastItemTimestamp)
                Result.success(result.value)
            }
            is Result.Failure -> {
                // On failure the events stay stored unless shouldDeleteEvents allows dropping them
                // for this many events.
                val lastItemTimestamp = secondsToMillis(totalEvents.last().timestamp)
                deleteEventsIfNeeded(totalEvents.size, lastItemTimestamp)
                Result.failure(result.value)
            }
        }
    }

    suspend fun fetchStoredEvents() = analyticsEventLocalDataSource.getEvents()

    suspend fun storeEvent(event: AnalyticsEvent): Int = analyticsEventLocalDataSource.addEvent(event)

    suspend fun deleteEventsBefore(lastItemTimestamp: Long) = analyticsEventLocalDataSource.deleteEventsBefore(lastItemTimestamp)

    // Events already sent are only dropped when the analytics utils allow it for this batch size.
    suspend fun deleteEventsIfNeeded(totalEvents: Int, lastItemTimestamp: Long) {
        if (analyticsUtils.shouldDeleteEvents(totalEvents)) {
            analyticsEventLocalDataSource.deleteEventsBefore(lastItemTimestamp)
        }
    }

    // The timestamp is stored in seconds.
    private fun saveBatchTimestamp() {
        context.getSharedPreferences(
                AnalyticsRepositoryImpl::class.java.simpleName,
                Context.MODE_PRIVATE
        )
                .edit()
                .putLong(ANALYTICS_REPOSITORY_ADD_EVENT_BATCH_TIMESTAMP, System.currentTimeMillis() / 1000L)
                .apply()
    }

    /**
     * The preferences file name must match saveBatchTimestamp. The result is -1 when no batch was
     * ever sent.
     */
    private fun readBatchTimestamp(): Long = context.getSharedPreferences(
            AnalyticsRepositoryImpl::class.java.simpleName,
            Context.MODE_PRIVATE
    ).getLong(ANALYTICS_REPOSITORY_ADD_EVENT_BATCH_TIMESTAMP, -1L)

    companion object {
        private const val ANALYTICS_REPOSITORY_ADD_EVENT_BATCH_TIMESTAMP = "add_event_batch_timestamp"
    }

}
