package app.mapper

import app.entity.AnalyticsEntity
import com.melvero.mca.gvpclient.json.JsonHelper
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import com.melvero.mca.gvpclient.model.type.EventCollection

/**
 * Rows of the analytics table to events and back: the event type, its time and its data as the JSON text that
 * was serialized before saving.
 */
object AnalyticsEventMapper {

    fun toEntity(event: AnalyticsEvent) = AnalyticsEntity(
        data = event.dataStr ?: event.dataObj?.let { JsonHelper.toJson(it) },
        datetime = event.timestamp,
        eventType = event.event
    )

    /** A data text that cannot be parsed leaves the event without data, as the content-provider store does. */
    @Suppress("UNCHECKED_CAST")
    fun toEvents(entities: List<AnalyticsEntity>): List<AnalyticsEvent> = entities.map {
        val data = try {
            JsonHelper.fromJson(it.data, HashMap::class.java) as HashMap<String, Any>?
        } catch (e: Exception) {
            null
        }
        AnalyticsEvent(EventCollection.fromString(it.eventType), it.datetime, data)
    }
}
