package metrics

import app.gvp.GvpConfigAccessor
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import com.melvero.mca.gvpclient.model.type.EventCollection

/**
 * Batch size and batch time limit come from the GVP configuration. A batch goes out when it is
 * full, when the time limit has passed since the last one, or at once for playback events; the
 * store keeps at most [MAX_BATCHES] batches of events that could not be sent.
 */
class AnalyticsUtilsImpl : AnalyticsUtils {

    private val batchSize get() = GvpConfigAccessor.getAnalyticsBatchSize(DEFAULT_BATCH_SIZE)

    private val batchTimeLimit get() = GvpConfigAccessor.getAnalyticsBatchTimeLimit(DEFAULT_BATCH_TIME_LIMIT)

    override fun isBatchDue(lastBatchTimestamp: Long) =
        lastBatchTimestamp < 0 || System.currentTimeMillis() / 1000L - lastBatchTimestamp >= batchTimeLimit

    override fun logEvent(event: AnalyticsEvent) {
        PayTvLogger.d("Analytics event ${event.event}: ${event.dataObj ?: event.dataStr}")
    }

    override fun shouldSkipEvent(event: AnalyticsEvent, storedEvents: Int) =
        !isPriorityEvent(event) && storedEvents >= batchSize * MAX_BATCHES

    override fun shouldSendEvent(event: AnalyticsEvent, storedEvents: Int, lastBatchTimestamp: Long) =
        isPriorityEvent(event) || storedEvents >= batchSize || isBatchDue(lastBatchTimestamp)

    override fun isPriorityEvent(event: AnalyticsEvent) = event.collection in PRIORITY_COLLECTIONS

    override fun shouldDeleteEvents(storedEvents: Int) = storedEvents >= batchSize * MAX_BATCHES

    companion object {
        private const val DEFAULT_BATCH_SIZE = 20
        private const val DEFAULT_BATCH_TIME_LIMIT = 300
        private const val MAX_BATCHES = 10
        private val PRIORITY_COLLECTIONS = setOf(
            EventCollection.COLLECTION_PLAY_VOD,
            EventCollection.COLLECTION_PLAY_LIVE,
            EventCollection.COLLECTION_ATV_PLAY_VOD,
            EventCollection.COLLECTION_ATV_PLAY_LIVE
        )
    }
}
