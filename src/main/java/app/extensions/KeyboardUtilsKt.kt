package app.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Hide the keyboard on the activity.
 */
fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

/**
 * Hide the keyboard from the context.
 *
 * @param view The currently focused view.
 */
fun Context.hideKeyboardFrom(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Remove the keyboard opening listener from the activity.
 *
 * @param listener The listener to remove.
 */
fun Activity.removeKeyboardListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    val contentView = this.window.decorView
    contentView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
}

/**
 * Add a keyboard opening listener to the activity.
 *
 * @param isOpenedCallback A callback that tells if the keyboard is opened.
 */
fun Activity.addKeyboardListener(isOpenedCallback: (isOpened: Boolean) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    val contentView = this.window.decorView
    val listener = ViewTreeObserver.OnGlobalLayoutListener {

        // This runs on every layout pass, so the callback can repeat the same state many times.
        contentView.notifyKeyboardState(isOpenedCallback)
    }

    contentView.viewTreeObserver.addOnGlobalLayoutListener(listener)

    // Keep the listener for removeKeyboardListener; until then it stays registered on the decor
    // view.
    return listener
}

/**
 * Notify the state of the keyboard according to the root view.
 *
 * @param isOpenedCallback A callback that tells if the keyboard is opened.
 */
private fun View.notifyKeyboardState(isOpenedCallback: (isOpened: Boolean) -> Unit) {
    val rect = Rect()
    this.getWindowVisibleDisplayFrame(rect)

    val screenHeight = this.rootView.height
    // Screen space below the visible frame is taken as the keyboard. For example, with a root
    // height of 2000 and rect.bottom at 1200, 800 is above the 300 threshold, so it reports
    // opened.
    val keypadHeight = screenHeight - rect.bottom
    val keyboardHeightThreshold = screenHeight * 0.15

    if (keypadHeight > keyboardHeightThreshold) {
        isOpenedCallback(true)
    } else if (keypadHeight < keyboardHeightThreshold) {
        isOpenedCallback(false)
    }
}

fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view.requestFocus()
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
