/*
 * Implements ErrorAlertView on top of AlertHelper for an Activity that may be null. Only the
 * connection-choice dialog from showActionAlert is kept in `dialog`. The other dialogs are shown
 * and dismissed through AlertHelper alone. Every confirm path calls PlaybackClock.refreshTimestamp
 * before the caller's callback, so the clock records the moment of the user's confirmation.
 */
package app.playback

import android.app.Activity
import android.app.AlertDialog
import app.di.ServiceLocator
import app.dialogs2.AlertHelper
import app.localization.LocalizedText
import app.playback3.NorvaRenPrefs

class ActivityDialogController(
    private val activity: Activity?
) : ErrorAlertView {

    /**
     * Holds only the dialog returned by showActionAlert. hideError dismisses it and sets this back
     * to null, so a later showActionAlert can open a new one.
     */
    private var dialog: AlertDialog? = null
    /**
     * Evaluated during construction, while dialog is still null, so this is false. isAlertShowing
     * uses it only when no dialog is held.
     */
    private val initiallyShowing: Boolean = dialog?.isShowing ?: false
    override fun hideProgress() {
        AlertHelper.dismissCurrentDialog()
    }
    override fun showConfirmDialog(onPositive: () -> Unit, onCancel: () -> Unit) {
        AlertHelper.showNeverConfiguredPinDialog(activity,
            object : AlertHelper.OkCancelListener {
                override fun onCancel() {
                    onCancel.invoke()
                }

                override fun onConfirm() {
                    PlaybackClock.refreshTimestamp()
                    val sharedPreferences = ServiceLocator.getContext()
                    // Records that the never-configured prompt was answered before onPositive
                    // runs. The context comes from ServiceLocator.
                    NorvaRenPrefs.setNorvaRenNeverConfiguredAsked(
                        sharedPreferences,
                        true
                    )
                    onPositive()
                }
            })
    }
    override fun dismissAlert() = AlertHelper.showLoginConnectionError(activity)
    override fun isAlertShowing() = dialog?.isShowing ?: initiallyShowing
    override fun showErrorAlert(
        titleRes: Int?,
        messageString: String?,
        messageRes: Int?
    ) {
        // A localized string for messageRes replaces messageString. If messageRes is null or its
        // lookup returns null, messageString is kept: with messageString "x" and no lookup result,
        // "x" is shown.
        var message: String? = messageString
        messageRes?.let {
            LocalizedText.getFormattedString(it)?.let { legalMessage ->
                message = legalMessage
            }
        }
        // Nothing is shown without an activity, or when neither source yielded a message.
        if (activity == null || message == null) return
        // With no title, the action variant is used; with a title, the titled error message is
        // used.
        if (titleRes == null) AlertHelper.showErrorMessageWithAction(activity, message!!)
        else {
            AlertHelper.showErrorMessage(activity, titleRes, message!!)
        }
    }

    override fun showRetryAlert(onClickPositive: () -> Unit) {
        // With a null activity, no dialog appears and onClickPositive is never called.
        activity?.let {
            AlertHelper.showReturnToLiveAlertDialog(it, object : AlertHelper.ReturnToLiveListener {
                override fun onReturnToLive() {
                    onClickPositive()
                }
            })
        }
    }
    override fun showPinDialog(
        ageRatingName: String,
        titleRes: Int,
        onPositive: (String) -> Unit,
        onCancel: () -> Unit
    ) {
        AlertHelper.showNorvaRenDialog(
            activity, titleRes, ageRatingName,
            object : AlertHelper.PinInputListener {
                override fun onCancel() {
                    // Cancel dismisses the current AlertHelper dialog before the caller's onCancel
                    // runs. onConfirm does not dismiss here.
                    AlertHelper.dismissCurrentDialog()
                    onCancel.invoke()
                }

                override fun onConfirm(input: String) {
                    PlaybackClock.refreshTimestamp()
                    onPositive(input)
                }
            })
    }

    override fun showActionAlert(onPositive: () -> Unit, onCancel: () -> Unit) {
        // Returns early while the held dialog is showing, so repeated calls don't stack connection
        // dialogs.
        if (dialog?.isShowing == true) return
        else {
            // Each choice runs the caller's callback first and then hideError, which dismisses and
            // forgets this dialog. Decline takes the same path as cancel.
            dialog = AlertHelper.showMobileConnectionDialog(activity,
                object : AlertHelper.ConnectionChoiceListener {
                    override fun onCancel() {
                        onCancel.invoke()
                        hideError()
                    }

                    override fun onConfirm() {
                        PlaybackClock.refreshTimestamp()
                        onPositive()
                        hideError()
                    }

                    override fun onDecline() {
                        onCancel.invoke()
                        hideError()
                    }
                })
        }
    }

    override fun hideError() {
        // When no dialog is held, nothing happens.
        val hasDialog = dialog != null
        if (hasDialog) {
            dialog?.dismiss()
            dialog = null
        }

    }
    override fun hideAllAlerts() = AlertHelper.showErrorSimple(activity)
}
