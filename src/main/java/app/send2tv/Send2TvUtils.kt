package app.send2tv

import app.util.QueryParams
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.type.MediaType

/**
 * Compares the content that the TV plays (Send2TvInfo) with the items of a detail screen.
 */
object Send2TvUtils {

    /** The TV plays this item as the given media type (movie or trailer). */
    fun isPlaying(info: Send2TvInfo, item: PlayableItem, mediaType: MediaType): Boolean =
        info.isSendingToTv && info.pid == item.id && info.mediaType == mediaType

    /** The TV plays the live series' current content. */
    fun isPlayingLive(info: Send2TvInfo, item: BFFItem): Boolean =
        info.isSendingToTv && info.pid == QueryParams.parsePid(item.pid)

    /** The connected device's type is one that the item may play on (no list: every type). */
    fun isAvailable(info: Send2TvInfo, item: PlayableItem): Boolean =
        item.deviceTypesIsPlayback?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.let { types -> types.isEmpty() || info.castIcon in types } ?: true
}
