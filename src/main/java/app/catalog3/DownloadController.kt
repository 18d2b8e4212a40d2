/*
 * Declares a download and playback control contract: two LiveData streams of D2PState, lookups of
 * download info and playable items by string id, media type or numeric id, and triggers for
 * refresh, download and item actions.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import app.detail2.D2PState
import app.detail2.DetailState
import com.melvero.mca.gvpclient.model.app.DownloadItemActions
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.MediaType

interface DownloadController {
    val d2pState: LiveData<D2PState>
    val playableStates: LiveData<D2PState>

    fun getDownloadItemInfo(pid: String): DownloadItemInfo?
    fun getPlayableItem(mediaType: MediaType = MediaType.MOVIE): PlayableItem?
    fun getPlayableItemById(id: Long): PlayableItem?

    fun refresh()

    fun onDownload(itemId: String? = null)

    fun onShowD2PActions(itemId: String? = null)

    fun applyDownloadAction(id: Long, actions: DownloadItemActions)

    /**
     * Takes a stream of DetailState and a callback that receives a Long; how states map to that
     * value is left to implementers.
     */
    fun observeDownloadState(states: LiveData<DetailState>, callback: (Long) -> Unit)
}
