package app.snackbar

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

/** The app's snackbar: the widget_custom_snackbar layout at the bottom of the screen (see [MessageSnackbar]). */
class ContentSnackbar(parent: ViewGroup, content: View) :
    BaseTransientBottomBar<ContentSnackbar>(parent, content, NoAnimation) {

    private object NoAnimation : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}
        override fun animateContentOut(delay: Int, duration: Int) {}
    }
}
