/*
 * Contract for updating a playable item's thumbnail redirected URLs, invoked as a function.
 */
package app.usecases

import com.melvero.mca.gvpclient.model.app.PlayableItem

interface UpdateThumbnailRedirectedUrlUseCase {
    suspend operator fun invoke(playableItem: PlayableItem)
}
