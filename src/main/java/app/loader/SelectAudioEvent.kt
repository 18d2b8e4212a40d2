/*
 * Pairs a playable item with its audio language list, and toString prints it under the label
 * D2PSelectAudio.
 */
package app.loader

import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.app.PlayableItem

data class SelectAudioEvent(
    val item: PlayableItem,
    val audios: List<DataRemote.LanguageDataRemote>,
) {
    override fun toString(): String = "D2PSelectAudio(item=$item, audios=$audios)"
}
