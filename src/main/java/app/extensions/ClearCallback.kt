package app.extensions

/**
 * Called when the user confirms a text input from the keyboard (see setEditorActionListener).
 */
interface ClearCallback {
    fun onClear()
}
