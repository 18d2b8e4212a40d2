package app.analytics2

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.ContentType
import app.analytics4.itemCategoryLabel
import app.analytics4.errorParams
import app.analytics4.liveProvider
import app.analytics4.commercializationLabel
import app.analytics4.playbackModeLabel
import app.extensions.putAllIf
import app.extensions.putAllLazy

/**
 * Genera un evento de analytics con el nombre indicado y los datos del contenido
 *
 * @property eventName nombre del evento a enviar
 */
internal class EventTracker(private val eventName: String) : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // Without content the event is still sent, with a null params map.
        val eventMap = event.content?.let {
            buildContentParams(it, eventName)
        }
        return listOf(AnalyticsEventData(eventName, eventMap))
    }

    /**
     * Compila los mapa de params específicos por cada evento
     */
    private fun mapForEvent(eventName: String): Map<String, Any?> {
        // Only these three names add a flag param, e.g. "contenido_stop" adds "pn_contenido_stop"
        // to "1"; other names add nothing.
        return when(eventName){
            "contenido_play" ->{
                mapOf("pn_contenido_play" to "1")
            }

            "contenido_stop" ->{
                mapOf("pn_contenido_stop" to "1")
            }

            "contenido_error" ->{
                mapOf("pn_contenido_error" to "1")
            }
            else -> {
                mutableMapOf()
            }
        }
    }

    /**
     * Compila todos lo datos despues de usar el modelo @link[AnalyticsGlobalContent] el eventName,
     * tipo de contenido y también los mensajes de error si los hay
     */
    private fun buildContentParams(
        content: AnalyticsGlobalContent,
        eventName: String
    ): Map<String, Any?> = mutableMapOf<String, Any?>(
        "eventName" to eventName,
        "item_id" to content.id,
        "item_name" to content.title,
        "provider" to content.provider,
        "duracion" to content.duration,
        "tipoVisionado" to content.playbackModeLabel()
    )
        .putAllLazy { mapForEvent(eventName) }
        .putAllIf(content.type != ContentType.UNDEFINED) {
            // Category, commercialisation and channel are added only when the content type is not
            // UNDEFINED.
            mapOf(
                "item_category" to content.itemCategoryLabel(),
                "comercializacion" to content.commercializationLabel(),
                "canal" to content.liveProvider()
            )
        }
        .putAllLazy { content.errorParams() }

}
