package app.search2

import app.SessionFacade
import app.related.GenericCoverItem
import app.res.ResultListener
import app.util.launchToCallbackOnMain
import com.melvero.mca.go.common.usecases.CatalogEpisodesLoader
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * The steps between a page of catalogue results and the covers that the search and thematic lists
 * show: turning the catalogue items into covers, and leaving out the live items that can't be
 * watched (the programme is over, or its channel is unknown, inactive or not subscribed), which
 * [liveFilter] (FilterLiveSchedulesUseCaseImpl) decides at the server time. Results reach the
 * listener on the main thread.
 */
class CatalogResultsFilter(
    private val liveFilter: CatalogEpisodesLoader,
    private val mapping: CatalogScheduleMappingUseCase
) {

    /**
     * Turns a search page (catalogue items) into covers, in the order the search engine answered in:
     * the engine already sorts by the order of the request, which the sort id -1 keeps.
     */
    fun sortList(items: List<*>, sortId: Long, listener: ResultListener<List<GenericCoverItem>>, scope: CoroutineScope) {
        launchToCallbackOnMain({
            val covers = items.filterIsInstance<GenericCoverItem>()
            covers + mapping.mapCatalogItems(items.filterIsInstance<QuadezoGenericCatalogItem>())
        }, listener, scope)
    }

    /** Keeps the covers whose item can be watched now. */
    fun filterList(covers: List<GenericCoverItem>, listener: ResultListener<List<GenericCoverItem>>, scope: CoroutineScope) {
        liveFilter.loadEpisodes(covers.map { it.model }, SessionFacade.getServerTime(), object : ResultListener<List<QuadezoGenericCatalogItem>> {
            override fun onResult(result: List<QuadezoGenericCatalogItem>) {
                val kept = result.toHashSet()
                listener.onResult(covers.filter { it.model in kept })
            }
        }, scope)
    }

    /** Keeps the catalogue items that can be watched now when [enabled]; otherwise hands them all on. */
    fun filter(items: List<QuadezoGenericCatalogItem>, enabled: Boolean, listener: ResultListener<List<QuadezoGenericCatalogItem>>, scope: CoroutineScope) {
        if (enabled) {
            liveFilter.loadEpisodes(items, SessionFacade.getServerTime(), listener, scope)
        } else {
            listener.onResult(items)
        }
    }
}
