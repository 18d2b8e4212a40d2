/*
 * View contract that displays a single text message as a toast.
 */
package app.view

interface ToastView : BaseView {

    fun showToast(message: String)
}
