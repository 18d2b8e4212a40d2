/*
 * Pairs a playable item with its subtitle language list, and toString prints it under the label
 * D2PSelectSubtitle.
 */
package app.loader

import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.app.PlayableItem

data class SelectSubtitleEvent(
    val item: PlayableItem,
    val subtitles: List<DataRemote.LanguageDataRemote>,
) {
    override fun toString(): String = "D2PSelectSubtitle(item=$item, subtitles=$subtitles)"
}
