/*
 * Shows a cover content's detail as a full-screen dialog fragment in the given activity.
 */
package detail.popup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import ar.onvideo.R
import app.sytavex.GenericCatalogFragment

import com.melvero.mca.gvpclient.model.app.CoverContent

class FragmentDetailPopup(
  private val activity: AppCompatActivity
) : DetailPopupLauncher {

  override fun show(coverContent: CoverContent) {
    val transaction = activity
      .supportFragmentManager
      .beginTransaction()

    val fragment = GenericCatalogFragment.newInstance(coverContent)
    // Set before show, since the dialog is built from this style.
    fragment.setStyle(
      DialogFragment.STYLE_NORMAL,
      R.style.DialogFullScreenWithAnimation
    )
    // show commits the transaction itself, tagging the fragment DetailPopup.
    fragment.show(transaction, "DetailPopup")
  }

  companion object
}
