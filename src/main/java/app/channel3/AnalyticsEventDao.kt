/*
 * Declares storage calls for analytics events: insert one, read all, count, and delete by id.
 */
package app.channel3

import app.entity.AnalyticsEntity

interface AnalyticsEventDao {
    fun insertEvent(analyticEvent: AnalyticsEntity): Long

    suspend fun getAllEvents(): List<AnalyticsEntity>

    fun getEventCount(): Int

    fun deleteEvent(id: Long)
}
