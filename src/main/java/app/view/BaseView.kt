package app.view

/**
 * The listener of a confirm dialog. Cancelling the dialog dismisses it, so the dialogs' onCancel
 * reaches the onDismiss that the listeners write.
 */
interface BaseView {

    fun onDismiss() {}

    fun onCancel() = onDismiss()
}
