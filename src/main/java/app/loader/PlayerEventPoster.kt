package app.loader

import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.app.PlayableItem
import org.greenrobot.eventbus.EventBus

/**
 * Each method hands exactly one object to EventBus.getDefault().l and returns nothing.
 */
object PlayerEventPoster {

    fun postSelectAudio(item: PlayableItem, audios: List<DataRemote.LanguageDataRemote>) {
        EventBus.getDefault().post(SelectAudioEvent(item, audios))
    }

    fun postItemSelection(item: PlayableItem) {
        EventBus.getDefault().post(D2pRenewErrorEvent(item))
    }

    fun postDismiss() {
        EventBus.getDefault().post(D2pSizeErrorEvent())
    }

    fun postSelectSubtitle(
        item: PlayableItem,
        subtitles: List<DataRemote.LanguageDataRemote>,
    ) {
        EventBus.getDefault().post(SelectSubtitleEvent(item, subtitles))
    }

    // Select subtitle AND audio together
    fun postSelectSubtitleAndAudio(
        item: PlayableItem,
        subtitles: List<DataRemote.LanguageDataRemote>,
        audios: List<DataRemote.LanguageDataRemote>,
    ) {
        EventBus.getDefault().post(
            SelectSubtitleAndAudioEvent(
                item, subtitles, audios
            )
        )
    }

    // Simple marker
    fun postClear() {
        EventBus.getDefault().post(D2pWifiErrorEvent())
    }

    // Post a single item
    fun postPlayItem(item: PlayableItem) {
        // The item goes unwrapped, unlike postItemSelection, which wraps it in D2pRenewErrorEvent.
        EventBus.getDefault().post(item)
    }

    // Post a list of items
    fun postItems(items: List<PlayableItem>) {
        // The whole list goes as one object, not item by item; its element type is erased at
        // runtime.
        EventBus.getDefault().post(items)
    }

}
