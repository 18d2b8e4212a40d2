/*
 * Contract for a suspending call that fetches images for a playable item.
 */
package app.detail.usecase

import com.melvero.mca.gvpclient.model.app.PlayableItem

internal interface DownloadImagesUseCase {

    suspend operator fun invoke(item: PlayableItem)
}
