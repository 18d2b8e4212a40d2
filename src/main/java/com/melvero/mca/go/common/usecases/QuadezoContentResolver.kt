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
        seriesItem: QuadezoGenericCatalogItem?,
        listener: PlayableContentListener?,
        scope: CoroutineScope
    )

    /** The state of the episode (its rights, playability or offers), resolved on the use case's dispatcher. */
    suspend operator fun invoke(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?
    ): ContentState

    suspend fun getContentState(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?
    ): ContentState = invoke(episode, seriesItem)

    /** The same state, under the name the VoD player asks for it. */
    suspend fun resolveContent(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?
    ): ContentState = invoke(episode, seriesItem)
}
