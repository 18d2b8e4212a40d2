/*
 * View contract for showing a dialog with a title and a message.
 */
package app.view

interface DialogView : BaseView {

    fun showDialog(title: String, message: String)
}
