/*
 * Pairs a playable item with its subtitle and audio language lists. Data-class equality compares
 * all three, and toString uses the label D2PSelectSubtitleAndAudio.
 */
package app.loader

import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.app.PlayableItem

data class SelectSubtitleAndAudioEvent(
    val item: PlayableItem,
    val subtitles: List<DataRemote.LanguageDataRemote>,
    val audios: List<DataRemote.LanguageDataRemote>,
) {
    override fun toString(): String =
        "D2PSelectSubtitleAndAudio(item=$item, subtitles=$subtitles, audios=$audios)"
}
