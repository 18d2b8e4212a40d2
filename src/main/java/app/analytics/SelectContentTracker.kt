/*
 * Builds the "select_content" event sent when a content item is picked. buildEvents first resolves
 * a provider name, then contentParams builds one map from the item fields, optional provider,
 * rating, genre and year entries, the listing data, EPG overrides and filter flags. Each optional
 * entry is added only when its source value is present and non-blank, so the set of keys varies
 * from item to item. Steps that come later in contentParams can replace listing keys written
 * earlier.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEpg
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalFilterProperties
import app.analytics3.AnalyticsGlobalListData
import app.analytics4.itemCategoryLabel
import app.analytics4.lineUpKey
import app.analytics4.playbackModeLabel
import app.connectivity.ConnectionStateMonitor
import app.debug.KoinProvider
import app.extensions.isNotNull
import app.extensions.putAllIf
import app.extensions.putAllLazy
import producers.CompanyProducerRepository
import app.tracking.filter.ContentType

class SelectContentTracker(
    connectionStateMonitor: ConnectionStateMonitor
) : AnalyticsEventProvider {

    private val stateTracker = ScreenOpenEventFactory(connectionStateMonitor)

    /**
     * The list position is zero-based but is sent one-based, so the first item in a list gives
     * "posicion" 1.
     */
    private fun listingParams(listData: AnalyticsGlobalListData): Map<String, Any?> = mutableMapOf(
        "listado" to listData.productListName,
        "posicion" to (listData.position + 1)
    )

    /**
     * Only search lists are split by whether results were shown; every other list type counts as
     * "click_producto".
     */
    private fun clickEventName(listData: AnalyticsGlobalListData) =
        when (val listType = listData.type) {
            is AnalyticsGlobalListData.ListType.Search ->
                if (listType.withResults) "click_con_resultados" else "click_sin_resultados"
            else -> "click_producto"
        }

    /**
     * The content filter is skipped when it is null or ALL, and the sort and genre filters are
     * skipped when they are null or blank.
     */
    private fun filterParams(filterProperties: AnalyticsGlobalFilterProperties): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()

        params.putAllIf(filterProperties.content.isNotNull() && filterProperties.content != ContentType.ALL) {
            mutableMapOf("filtroContenido" to filterProperties.content?.value)
        }

        params.putAllIf(!filterProperties.sort.isNullOrBlank()) {
            mutableMapOf("filtroOrdenacion" to filterProperties.sort.orEmpty())
        }

        params.putAllIf(!filterProperties.genre.isNullOrBlank()) {
            mutableMapOf(
                "filtroGenero" to filterProperties.genre.orEmpty()
            )
        }

        // "filtro" tells whether any of the filters above was applied
        params.putAllIf(params.isNotEmpty()) {
            mutableMapOf("filtro" to "si")
        }

        // This check runs after the "si" step, so it fires only when no filter key was added.
        // Exactly one of "si" or "no" ends up in the map.
        params.putAllIf(params.isEmpty()) {
            mutableMapOf("filtro" to "no")
        }

        return params
    }

    private fun contentParams(
        content: AnalyticsGlobalContent,
        provider: String,
        filterProperties: AnalyticsGlobalFilterProperties?,
        listData: AnalyticsGlobalListData?,
        epg: AnalyticsGlobalEpg?
    ): Map<String, Any?> {
        // Without list data the event name falls back to "click_producto", the same as for a
        // non-search list.
        val params = mutableMapOf<String, Any?>(
            "eventName" to (listData?.let(::clickEventName) ?: "click_producto"),
            "item_category" to content.itemCategoryLabel(),
            "item_id" to content.id,
            "item_name" to content.title,
            "tipoVisionado" to content.playbackModeLabel()
        )

        params.putAllIf(!provider.isBlank()) {
            mutableMapOf("provider" to provider)
        }

        params.putAllIf(!content.ageRating.isBlank()) {
            mutableMapOf("clasificacion" to content.ageRating)
        }

        params.putAllIf(content.genres.isNotEmpty()) {
            mutableMapOf("categoria" to content.genres.joinToString(":"))
        }

        // A year of 0 leaves the "year" key out.
        params.putAllIf(content.year != 0) {
            mutableMapOf("year" to content.year)
        }

        // The listing entries go in before the EPG steps, because those steps must be able to
        // replace "listado" and "posicion".
        if (listData != null) {
            params.putAllLazy { listingParams(listData).toMutableMap() }
        }

        // EPG entries override the listing name and position
        params.putAllIf(epg?.lineUpItemType.isNotNull()) {
            mutableMapOf(
                "listado" to String.format(
                    "guia_tv_%s",
                    epg?.lineUpItemType?.lineUpKey()
                )
            )
        }

        // This value uses the raw zero-based position rather than the one-based value from
        // listingParams: position 2 with start time T gives "2_T". The !! operators rely on the
        // null checks in this condition.
        params.putAllIf(epg?.hoursMinutesToStartTime.isNotNull() && listData?.position.isNotNull()) {
            mutableMapOf(
                "posicion" to String.format(
                    "%s_%s",
                    listData!!.position,
                    epg!!.hoursMinutesToStartTime
                )
            )
        }

        // Without filter properties, "filtro" is still sent as "no", which matches what
        // filterParams returns when no filter is set.
        filterProperties?.let { properties ->
            params.putAllLazy { filterParams(properties).toMutableMap() }
        } ?: params.putAllLazy { mutableMapOf("filtro" to "no") }

        return params
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // The provider name is resolved from the repository by providerId, then from the content's
        // own provider, then an empty string. An empty name makes contentParams leave out
        // "provider". The repository is fetched from Koin on each call.
        val provider = KoinProvider.getKoin().get<CompanyProducerRepository>().getCompanyProducer(event.providerId)
            ?.title ?: event.content?.provider ?: ""
        return listOf(
            AnalyticsEventData(
                eventName = "select_content",
                params = event.content?.let {
                    // When event.content is null no map is built, so the event is sent with null
                    // params.
                    contentParams(it, provider, event.filterProperties, event.listData, event.epg)
                }
            )
        )
    }
}
