package playlist

import app.playlist.CoverContentSource
import app.playlist.PlaylistBookmarkSource
import app.playlist.PlaylistBookmarkWriter
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.PlaylistBookmark
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import content.tracking.ContentTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import playback.PlayerEvent
import viewmodel.BaseViewModel

/**
 * View model of PlaylistActivity, shared with its PlaylistFragment: loads a channel's playlist,
 * starts it at the item last played on that channel (its bookmark), and drives the embedded player
 * as the list scrolls.
 */
class PlaylistViewModel(
    private val contentTracker: ContentTracker,
    private val coverContentSource: CoverContentSource,
    private val bookmarkSource: PlaylistBookmarkSource,
    private val bookmarkWriter: PlaylistBookmarkWriter,
    scope: CoroutineScope,
) : BaseViewModel(scope = scope) {

    // The last state is replayed to a screen that starts collecting again.
    private val mutableStateEvents = MutableSharedFlow<PlaylistState>(replay = 1)
    val stateEvents: SharedFlow<PlaylistState> = mutableStateEvents

    private val mutableActionEvents = MutableSharedFlow<PlaylistActionEvent>(extraBufferCapacity = 8)
    val actionEvents: SharedFlow<PlaylistActionEvent> = mutableActionEvents

    private val mutableNavigationEvents = MutableSharedFlow<PlaylistEvent>(extraBufferCapacity = 8)
    val navigationEvents: SharedFlow<PlaylistEvent> = mutableNavigationEvents

    private var channel: QuadezoChannel? = null
    private var contents: List<CoverContent> = emptyList()
    private var playingPid: String? = null

    /** Loads the channel's playlist; a new channel is also tracked. */
    fun loadChannel(channel: QuadezoChannel) {
        if (this.channel?.pid != channel.pid) contentTracker.trackPlaylist(channel)
        this.channel = channel
        val channelPid = channel.pid ?: return
        launch {
            mutableActionEvents.emit(PlaylistActionEvent.ShowLoading)
            when (val result = coverContentSource.fetchCovers(channelPid)) {
                is Result.Success -> {
                    contents = startAtBookmark(result.value, bookmarkSource.fetchBookmark(channel.id))
                    mutableStateEvents.emit(
                        if (contents.isEmpty()) PlaylistState.Hidden
                        else PlaylistState.ShowContents(contents, true)
                    )
                }
                is Result.Failure -> mutableStateEvents.emit(PlaylistState.Idle)
            }
            mutableActionEvents.emit(PlaylistActionEvent.HideLoader)
        }
    }

    /** The screen is shown again: the channel counts as visited again. */
    fun refreshChannel(channel: QuadezoChannel) {
        contentTracker.trackPlaylist(channel)
    }

    /** The list starts at the bookmarked item; the items before it follow at the end. */
    private fun startAtBookmark(items: List<CoverContent>, bookmark: PlaylistBookmark?): List<CoverContent> {
        val index = bookmark?.let { mark -> items.indexOfFirst { it.pid == mark.contentPid } } ?: -1
        return if (index <= 0) items else items.drop(index) + items.take(index)
    }

    fun onStopped() {
        playingPid = null
        mutableNavigationEvents.tryEmit(PlaylistEvent.PlayerClosed)
    }

    /** The item the list autoplays as it comes into view. */
    fun startPlayback(item: PlayableItem) {
        mutableNavigationEvents.tryEmit(PlaylistEvent.PlayItem(item))
    }

    /** A replay from the list. */
    fun playItem(item: PlayableItem?) {
        item?.let { startPlayback(it) }
    }

    /** Remembers the played item as the channel's bookmark. */
    fun onPlaylistPlayed(channelId: Long, contentPid: String) {
        playingPid = contentPid
        val position = contents.indexOfFirst { it.pid == contentPid }
        launch {
            bookmarkWriter.saveBookmark(channelId, PlaylistBookmark(contentPid, position))
        }
    }

    /** The playing item left the screen: its player goes. */
    fun onItemSeen(pid: String) {
        if (pid == playingPid) {
            playingPid = null
            mutableNavigationEvents.tryEmit(PlaylistEvent.DismissWithPid(pid))
        }
    }

    fun onPlayerEvent(event: PlayerEvent) {
        val pid = playingPid ?: return
        when (event) {
            is PlayerEvent.OnPlayerReady -> mutableNavigationEvents.tryEmit(PlaylistEvent.ShowMessage(pid))
            is PlayerEvent.OnPlayCompleted -> {
                playingPid = null
                mutableNavigationEvents.tryEmit(PlaylistEvent.DismissWithId(pid))
            }
            PlayerEvent.OnPlayerError -> {
                playingPid = null
                mutableNavigationEvents.tryEmit(PlaylistEvent.DismissWithPid(pid))
            }
            PlayerEvent.OnPlayerIdle -> Unit
        }
    }

    /** The footer at the end of the list starts the playlist over from its first item. */
    fun openFooter(lastPid: String) {
        playingPid = null
        mutableNavigationEvents.tryEmit(PlaylistEvent.DismissWithPid(null))
        if (contents.isNotEmpty()) mutableStateEvents.tryEmit(PlaylistState.ShowContents(contents, true))
    }
}
