/*
 * Configures an alert dialog builder with two recycler lists, subtitles and audio, each backed by
 * its own LanguageAdapter. OK passes both adapters' selections to positiveListener in the order
 * subtitle, then audio. Cancel, or any cancellation, calls negativeListener. All setup runs in
 * init, so callers still call create() or show().
 */
package app.dialogs2

import android.app.Activity
import android.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import ar.onvideo.R
import app.localization.getLocalizedText as localizedString
import app.ui.binding.AudioSubtitlesAlertBinding
import com.melvero.mca.gvpclient.model.app.DataRemote
import ui.channel.LanguageAdapter

class TrackSelectionDialog(context: Activity, title: String, subtitles: List<DataRemote.LanguageDataRemote>, audios: List<DataRemote.LanguageDataRemote>, positiveListener: (DataRemote.LanguageDataRemote?, DataRemote.LanguageDataRemote?) -> Unit, negativeListener: () -> Unit) : AlertDialog.Builder(context) {
    init {
        // An empty title leaves the dialog without a title row.
        if (title.isNotEmpty()) setTitle(title)

        //Adapter
        val adapterSubtitles = LanguageAdapter()
        adapterSubtitles.setLanguages(subtitles)

        // A separate adapter keeps the audio selection apart from the subtitle selection.
        val adapterAudios = LanguageAdapter()
        adapterAudios.setLanguages(audios)

        AudioSubtitlesAlertBinding.inflate(context.layoutInflater).apply {
            setView(root)
            subtitlesRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = adapterSubtitles
            }
            audiosRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = adapterAudios
            }
        }

        // Either argument may be null, independently of the other, because the listener takes
        // nullable values.
        setPositiveButton(localizedString(R.string.dialog_button_ok)) { _, _ ->
            positiveListener.invoke(adapterSubtitles.selectedLanguage, adapterAudios.selectedLanguage)
        }

        setNegativeButton(localizedString(R.string.dialog_button_cancel)) { _, _ ->
            negativeListener.invoke()
        }

        // Back press and outside touches no longer dismiss the dialog, so the cancel listener
        // below runs only when the dialog is cancelled in code.
        setCancelable(false)

        setOnCancelListener {
            negativeListener.invoke()
        }
    }
}
