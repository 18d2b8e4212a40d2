/*
 * Helpers for text inputs. One binds an editor-action listener that calls a ClearCallback for any
 * action. The other shows an error on a TextInputLayout and lets its error text wrap.
 */
@file:JvmName("TextInputHelper")

package app.extensions

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import ar.onvideo.R
import com.google.android.material.textfield.TextInputLayout

fun setEditorActionListener(view: TextView, callback: ClearCallback?) {
    view.setOnEditorActionListener { textView, i, event ->
        onEditorAction(callback, textView, i, event)
    }
}

/**
 * The action id and key event are ignored. Returning true marks every action as handled, even when
 * callback is null.
 */
private fun onEditorAction(callback: ClearCallback?, view: TextView, i: Int, event: KeyEvent?): Boolean {
    callback?.onClear()
    return true
}

/**
 * Muestra el error en el layout y deja hasta tres líneas en el texto del error
 */
fun showInputError(layout: TextInputLayout?, errorMsg: String) {
    if (layout != null) {
        layout.error = errorMsg
        // The error view is looked up after error is set; if it is not found, only the message is
        // applied.
        val textView = layout.findViewById<TextView>(R.id.textinput_error)
        textView?.apply {
            val lp = layoutParams
            // Full width and wrap-content height let the error wrap to three lines, ending in an
            // ellipsis.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
