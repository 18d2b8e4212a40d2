/*
 * Contract for starting a VOD redirected URL update without waiting for it.
 */
package app.usecases

import com.melvero.mca.gvpclient.model.app.PlayableItem
import kotlinx.coroutines.CoroutineScope

interface VodRedirectedUrlUseCase {
    fun updateRedirectedUrlAsync(playableItem: PlayableItem, scope: CoroutineScope)
}
