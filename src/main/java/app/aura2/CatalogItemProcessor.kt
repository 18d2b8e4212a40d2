/*
 * Turns one catalog item into an EpisodeItem within the caller's coroutine scope. processItem just
 * forwards to invoke, so implementers only need to supply invoke.
 */
package app.aura2

import app.state2.EpisodeItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * Processes individual catalog items into episode items.
 */
interface CatalogItemProcessor {

    suspend fun processItem(
        item: QuadezoGenericCatalogItem,
        scope: CoroutineScope
    ) : EpisodeItem = invoke(item, scope)

    suspend operator fun invoke(item: QuadezoGenericCatalogItem, scope: CoroutineScope): EpisodeItem
}
