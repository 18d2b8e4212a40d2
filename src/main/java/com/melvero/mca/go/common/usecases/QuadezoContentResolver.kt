package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

interface QuadezoContentResolver {

    /**
     * Callback variant that runs in the caller's scope. getContentState returns the state directly
     * instead.
     */
    fun resolveEpisode(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem,
        listener: PlayableContentListener,
        scope: CoroutineScope
    )

    suspend fun getContentState(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem
    ): ContentState
}
