package app.snackbar

import android.view.View
import com.melvero.mca.gvpclient.model.app.Profile

/**
 * The snackbar that tells which profile is in use, in the app's message form (MessageSnackbar).
 * Null when the view has no parent to show in.
 */
class ProfileSnackbar private constructor() {

    companion object {
        fun makeText(view: View, message: String, profile: Profile): ContentSnackbar? =
            MessageSnackbar.make(view, message)
    }
}
