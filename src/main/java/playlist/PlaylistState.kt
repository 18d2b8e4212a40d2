/*
 * Playlist screen states: the content list with a surprise-button flag, or idle, loading or
 * hidden.
 */
package playlist

import com.melvero.mca.gvpclient.model.app.CoverContent

sealed class PlaylistState {

    data class ShowContents(val contents: List<CoverContent>, val showSurpriseButton: Boolean) : PlaylistState()
    object Idle : PlaylistState()
    object Loading : PlaylistState()
    object Hidden : PlaylistState()
}
