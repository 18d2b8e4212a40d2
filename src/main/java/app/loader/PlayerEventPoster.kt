package app.loader

import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.app.PlayableItem
import ty.c_2

/**
 * Each method hands exactly one object to c_2.c().l and returns nothing.
 */
object PlayerEventPoster {

    fun postSelectAudio(item: PlayableItem, audios: List<DataRemote.LanguageDataRemote>) {
        c_2.c().l(SelectAudioEvent(item, audios))
    }

    fun postItemSelection(item: PlayableItem) {
        c_2.c().l(AnalyticsItem(item))
    }

    fun postDismiss() {
        c_2.c().l(AnalyticsChannelError)
    }

    fun postSelectSubtitle(
        item: PlayableItem,
        subtitles: List<DataRemote.LanguageDataRemote>,
    ) {
        c_2.c().l(SelectSubtitleEvent(item, subtitles))
    }

    // Select subtitle AND audio together
    fun postSelectSubtitleAndAudio(
        item: PlayableItem,
        subtitles: List<DataRemote.LanguageDataRemote>,
        audios: List<DataRemote.LanguageDataRemote>,
    ) {
        c_2.c().l(
            SelectSubtitleAndAudioEvent(
                item, subtitles, audios
            )
        )
    }

    // Simple marker
    fun postClear() {
        c_2.c().l(ClearEvent)
    }

    // Post a single item
    fun postPlayItem(item: PlayableItem) {
        // The item goes unwrapped, unlike postItemSelection, which wraps it in AnalyticsItem.
        c_2.c().l(item)
    }

    // Post a list of items
    fun postItems(items: List<PlayableItem>) {
        // The whole list goes as one object, not item by item; its element type is erased at
        // runtime.
        c_2.c().l(items)
    }

}
