package metrics

import com.melvero.mca.gvpclient.model.param.AnalyticsEvent

/**
 * The rules the analytics repository follows to store, send and drop the events of a batch.
 * Timestamps are in seconds, -1 when no batch was ever sent.
 */
interface AnalyticsUtils {

    fun isBatchDue(lastBatchTimestamp: Long): Boolean

    fun logEvent(event: AnalyticsEvent)

    fun shouldSkipEvent(event: AnalyticsEvent, storedEvents: Int): Boolean

    fun shouldSendEvent(event: AnalyticsEvent, storedEvents: Int, lastBatchTimestamp: Long): Boolean

    fun isPriorityEvent(event: AnalyticsEvent): Boolean

    fun shouldDeleteEvents(storedEvents: Int): Boolean
}
