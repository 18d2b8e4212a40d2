package app.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import ar.onvideo.R

/**
 * Builds the app's message snackbars: the message on the accent colour, or on the error colour for
 * an error. Returns null when [view] has no parent to show in.
 */
object MessageSnackbar {

    @JvmStatic
    @JvmOverloads
    fun make(view: View, @StringRes messageRes: Int, duration: Int = 3000, isError: Boolean = false): ContentSnackbar? =
        make(view, view.context.getString(messageRes), duration, isError)

    @JvmStatic
    @JvmOverloads
    fun make(view: View, message: String, duration: Int = 3000, isError: Boolean = false): ContentSnackbar? {
        val parent = findParent(view) ?: return null
        val content = LayoutInflater.from(view.context).inflate(R.layout.widget_custom_snackbar, parent, false)
        content.findViewById<TextView>(R.id.tv_message).text = message
        content.setBackgroundColor(ContextCompat.getColor(view.context, if (isError) R.color.error else R.color.accent))
        return ContentSnackbar(parent, content).setDuration(duration)
    }

    /** The nearest CoordinatorLayout, else the activity's content frame, as Snackbar looks for. */
    private fun findParent(view: View): ViewGroup? {
        var current: View? = view
        var fallback: ViewGroup? = null
        while (current != null) {
            if (current is CoordinatorLayout) return current
            if (current is FrameLayout) {
                if (current.id == android.R.id.content) return current
                fallback = current
            }
            current = current.parent as? View
        }
        return fallback
    }
}
