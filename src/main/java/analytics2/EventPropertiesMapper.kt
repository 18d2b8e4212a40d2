/*
 * Maps a content item and an event name to a flat property map. It starts with fixed content
 * fields, then adds a "pn_" flag for known download event names and the channel. Price,
 * movie-category or season-and-chapter properties follow, depending on commercialization and
 * content type. The class is open, so buildEventParams can be overridden.
 */
package analytics2

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.ContentType
import app.analytics3.hasPrice
import app.analytics4.movieCategoryParams
import app.analytics4.playbackModeLabel
import app.analytics4.priceParams
import app.analytics4.seasonAndChapterParams
import app.extensions.putAllIf
import app.extensions.putAllLazy
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationType
import java.util.Locale

open class EventPropertiesMapper {

    /**
     * Returns a single flag entry with value "1" for each of the five download event names, and an
     * empty map for any other name, so nothing is added. Example: "descarga_opciones" gives
     * pn_descarga_opciones = "1".
     */
    private fun buildPnProperties(eventName: String): Map<String, Any> {

        return when (eventName) {
            "descarga_eliminar" -> mapOf("pn_descarga_eliminar" to "1")
            "contenido_descargar" -> mapOf("pn_descargar" to "1")
            "descarga_reintentar" -> mapOf("pn_descarga_reintentar" to "1")
            "contenido_descargar_ko" -> mapOf("pn_descargar_ko"   to "1")
            "descarga_opciones" -> mapOf("pn_descarga_opciones"   to "1")

            else -> mutableMapOf()
        }
    }

    // Builds the tracking properties shared by the download events
    open fun buildEventParams(content: AnalyticsGlobalContent, eventName: String): Map<String, Any?> {

        // The base entries are read eagerly from content, and "descargable" is always "si".
        // "categoria" joins the genres with ":", so [Drama, Comedia] becomes "Drama:Comedia" and
        // an empty list becomes an empty string.
        val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
            "eventName" to eventName,
            "item_id" to content.id,
            "item_name" to content.title,
            "provider" to content.provider,
            "tipoVisionado" to content.playbackModeLabel(),
            "categoria" to content.genres.joinToString(":"),
            "clasificacion" to content.ageRating,
            "year" to content.year,
            "descargable" to "si",
            "comercializacion" to content.commercialization,
            "duracion" to content.duration
        ).putAllLazy { buildPnProperties(eventName) }.putAllLazy {
            mapOf(
                "canal" to content.channel
            )
        }

        // Price properties are added only when the content has a price and its commercialization
        // equals the TVOD value lowercased with the default locale. The comparison is
        // case-sensitive, so content.commercialization must itself be lowercase to match.
        return params
            .putAllIf(
                content.hasPrice() && content.commercialization == QuadezoCommercializationType.TVOD.value().lowercase(Locale.getDefault())
            ) { content.priceParams() }
            .putAllIf(content.type == ContentType.MOVIE) {
                // When MOVIE and SERIES are distinct values, at most one of these two groups is
                // added. Any other type gets neither group.
                content.movieCategoryParams().toMap()
            }
            .putAllIf(content.type == ContentType.SERIES) {
                content.seasonAndChapterParams().toMap()
            }
    }
}
