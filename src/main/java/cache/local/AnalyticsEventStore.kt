/*
 * Declares storage for analytics events: adding one, reading all suspending, and deleting those
 * before a given timestamp.
 */
package cache.local

import com.melvero.mca.gvpclient.model.param.AnalyticsEvent

interface AnalyticsEventStore {
    fun deleteEventsBefore(timestamp: Long)

    fun addEvent(event: AnalyticsEvent): Int

    suspend fun getEvents(): List<AnalyticsEvent>
}
