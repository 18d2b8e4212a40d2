/*
 * Declares the suspending contract that turns a catalog item into an episode state.
 */
package app.aura2

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import app.state2.EpisodeItem

interface AuraDetailUseCase {
  suspend operator fun invoke(item: QuadezoGenericCatalogItem, scope: CoroutineScope): EpisodeItem
}
