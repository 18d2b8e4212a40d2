package playlist

import com.melvero.mca.gvpclient.model.app.PlayableItem

/** What PlaylistViewModel asks the playlist screen to do with the embedded player. */
sealed class PlaylistEvent {
    /** Play the item in the embedded player. */
    data class PlayItem(val item: PlayableItem) : PlaylistEvent()

    /** Hide the player and drop the replay button of the item with this pid (all with null). */
    data class DismissWithPid(val pid: String?) : PlaylistEvent()

    /** Show the player over the item with this pid, which is now playing. */
    data class ShowMessage(val message: String) : PlaylistEvent()

    /** Hide the player and offer a replay on the item with this pid, whose play has ended. */
    data class DismissWithId(val id: String) : PlaylistEvent()

    object PlayerClosed : PlaylistEvent()
}
