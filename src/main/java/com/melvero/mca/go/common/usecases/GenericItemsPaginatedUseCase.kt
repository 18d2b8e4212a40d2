package com.melvero.mca.go.common.usecases

import app.browse.ContentFilter
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import app.res.PagedListCallback
import catalog.search.CwResourceType
import catalog.search.PxFilter

/**
 * Use-case contract for paginated fetching of [QuadezoGenericCatalogItem] from the catalog.
 */
interface GenericItemsPaginatedUseCase {
    /**
     * Loads one page of items of the channel for the given [ContentFilter] and reports it to [listener].
     */
    fun invoke(
        thematicType: ContentFilter,
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String?,
        orderBy: String?,
        offset: Int,
        limit: Int,
        uxReference: String?,
        pxFilter: PxFilter,
        lifeCycleScope: CoroutineScope,
        listener: PagedListCallback<QuadezoGenericCatalogItem>,
    )
}
