/*
 * Configures an alert dialog builder that lists the given language tracks in one recycler and
 * passes the adapter's selection to positiveListener when OK is pressed. Cancel, or any
 * cancellation of the dialog, calls negativeListener instead. All setup runs in init, so callers
 * still call create() or show() on the builder.
 */
package app.dialogs2

import android.app.Activity
import android.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import ar.onvideo.R
import app.localization.getLocalizedText as localizedString
import app.ui.binding.AlertSubtitleBinding
import com.melvero.mca.gvpclient.model.app.DataRemote
import ui.channel.LanguageAdapter

class SingleTrackDialog(context: Activity, title: String, list: List<DataRemote.LanguageDataRemote>, positiveListener: (DataRemote.LanguageDataRemote?) -> Unit, negativeListener: () -> Unit) : AlertDialog.Builder(context) {

    init {
        // An empty title leaves the dialog without a title row.
        if (title.isNotEmpty()) setTitle(title)

        //Adapter
        val adapterList = LanguageAdapter()
        adapterList.setLanguages(list)

        AlertSubtitleBinding.inflate(context.layoutInflater).apply {
            setView(root)
            recyclerList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = adapterList
            }
        }

        // The listener's parameter is nullable, so it must accept null from selectedLanguage.
        setPositiveButton(localizedString(R.string.dialog_button_ok)) { _, _ ->
            positiveListener.invoke(adapterList.selectedLanguage)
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
