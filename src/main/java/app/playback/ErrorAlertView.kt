/*
 * Declares what a playback screen must offer: error, confirm, retry and PIN dialogs with
 * callbacks, a showing check, and ways to hide progress, alerts and errors.
 */
package app.playback

interface ErrorAlertView {
    fun showErrorAlert(titleRes: Int? = null, messageString: String? = null, messageRes: Int? = null)
    fun showActionAlert(yesAction: () -> Unit, noAction: () -> Unit)
    fun showRetryAlert(action: () -> Unit)
    fun showPinDialog(message: String, pinLength: Int, action: (String) -> Unit, cancelAction: () -> Unit)
    fun isAlertShowing(): Boolean
    fun hideProgress()
    fun dismissAlert()
    fun showConfirmDialog(action: () -> Unit, okAction: () -> Unit)
    fun hideAllAlerts()
    fun hideError()
}
