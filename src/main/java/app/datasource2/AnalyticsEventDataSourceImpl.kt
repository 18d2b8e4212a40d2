/*
 * Stores analytics events in a Room database, mapping them to entities on write and back to events
 * on read. Each insert runs in a transaction that also reads the row count.
 */
package app.datasource2

import app.mapper.AnalyticsEventMapper
import app.util.secondsToMillis
import cache.local.AnalyticsEventStore
import com.melvero.mca.gvpclient.db.room.AnalyticsRoomDatabase
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import java.util.concurrent.Callable
import org.koin.core.KoinComponent

class AnalyticsEventDataSourceImpl(
    private val analyticsDatabase: AnalyticsRoomDatabase,
) : AnalyticsEventStore, KoinComponent {

    override fun deleteEventsBefore(timestamp: Long) {
        // The timestamp arrives in seconds and is converted to milliseconds before it reaches the
        // DAO.
        analyticsDatabase.getAnalyticsDao().deleteEvent(timestamp.secondsToMillis())
    }

    override fun addEvent(event: AnalyticsEvent): Int {
        // Insert and count share one transaction, so the returned count includes the new event: 4
        // stored rows give 5.
        return analyticsDatabase.runInTransaction(Callable {
            val eventEntity = AnalyticsEventMapper.toEntity(event)
            analyticsDatabase.getAnalyticsDao().insertEvent(eventEntity)
            eventCount
        })
    }

    override suspend fun getEvents(): List<AnalyticsEvent> {
        // A null DAO result becomes an empty list.
        return analyticsDatabase.getAnalyticsDao().getAllEvents()?.let { AnalyticsEventMapper.toEvents(it) }
            ?: emptyList()
    }

    val eventCount: Int
        get() = analyticsDatabase.getAnalyticsDao().getEventCount()

}
