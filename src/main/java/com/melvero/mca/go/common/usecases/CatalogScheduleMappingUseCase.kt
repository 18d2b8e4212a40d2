/*
 * Declares how catalog items become cover items, either returned from a suspend call or delivered
 * to a listener from a coroutine started in a caller-supplied scope, and how live schedules become
 * live cover items through the same listener pattern. The three default methods add no logic of
 * their own and forward their arguments unchanged to the callback form.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import app.related.GenericCoverItem
import app.related.LiveCoverItem
import app.res.ResultListener

interface CatalogScheduleMappingUseCase {

    suspend fun mapCatalogItems(list: List<QuadezoGenericCatalogItem>): List<GenericCoverItem>

    /**
     * The mapped list goes to the listener rather than being returned, and the caller chooses
     * which coroutine scope does the work.
     */
    fun mapCatalogItemsWithCallback(
        catalogItems: List<QuadezoGenericCatalogItem>,
        listener: ResultListener<List<GenericCoverItem>>,
        scope: CoroutineScope
    )

    // The names the Java screens call the callback form by (ServiceLocator.getItemResolver,
    // getCatalogItemLoader, getCatalogConverter): the live and subscription details, the home rows.
    fun resolveItems(catalogItems: List<QuadezoGenericCatalogItem>, listener: ResultListener<List<GenericCoverItem>>, scope: CoroutineScope) =
        mapCatalogItemsWithCallback(catalogItems, listener, scope)
    fun load(catalogItems: List<QuadezoGenericCatalogItem>, listener: ResultListener<List<GenericCoverItem>>, scope: CoroutineScope) =
        mapCatalogItemsWithCallback(catalogItems, listener, scope)
    fun convert(catalogItems: List<QuadezoGenericCatalogItem>, listener: ResultListener<List<GenericCoverItem>>, scope: CoroutineScope) =
        mapCatalogItemsWithCallback(catalogItems, listener, scope)

    /**
     * This has no suspend counterpart, so live schedules can be mapped only through the listener.
     */
    fun mapLiveSchedules(
        schedules: List<LiveSchedule>,
        listener: ResultListener<List<LiveCoverItem>>,
        scope: CoroutineScope
    )
}
