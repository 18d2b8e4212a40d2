/*
 * Shows the app's alert, error, confirmation and info dialogs on an attached activity, either when
 * called directly or when an ItemInfo or DialogConfig event arrives on EventBus. attach must run
 * first: it stores the activity that every dialog uses and registers the subscriber. detach
 * unregisters it, so no events reach it afterwards. AlertHelper builds all the dialogs; this class
 * only chooses the texts and flags.
 */
package app.activity.delegates

import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import analytics3.DialogConfig
import analytics3.ItemInfo
import analytics3.Placeholder
import app.settings3.SessionPreferences.getPlayerSecurityCheck
import app.dialogs2.AlertHelper
import app.localization.getFormattedString
import security.PlayerSecurityCheck
import ar.onvideo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent

class AuraDialogPresenter : AlertDialogs, KoinComponent {

    override fun showAlert(
        icon: Int,
        title: Int,
        message: Int,
        cancelable: Boolean,
        clickListener: DialogInterface.OnClickListener?,
        positiveButton: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        // The dialog shows the app icon; positiveButton adds the Cancel button beside OK.
        AlertHelper.showAlertWithFlags(
            activity,
            title,
            getFormattedString(message),
            R.string.dialog_button_ok,
            positiveButton,
            clickListener,
            cancelable,
            cancelListener,
        )
    }
    /**
     * Set only by attach; any dialog call made before that throws because the property is
     * uninitialized.
     */
    private lateinit var activity: AppCompatActivity

    fun attach(activity: AppCompatActivity) {
        this.activity = activity
        // Guarded so that a second attach, which swaps in the new activity, does not register
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun showDrmError() {
        val playerSecurityCheck = getPlayerSecurityCheck(activity)
        // ROOTED and INSECURE get their own texts; any other check result falls back to the
        // personalisation message.
        @StringRes val message = when (playerSecurityCheck) {
            PlayerSecurityCheck.ROOTED -> R.string.player_incompatible_drm_rooted
            PlayerSecurityCheck.INSECURE -> R.string.player_incompatible_drm_insecure
            else -> R.string.player_incompatible_drm_personalisation
        }
        AlertHelper.showErrorDialogWithText(activity, R.string.login_error_dialog_title, message)
    }

    fun showPositiveDialog(title: String, message: String, onPositiveButtonClick: () -> Unit) {
        AlertHelper.showConfirmDialog(activity, title, message, onPositiveButtonClick)
    }

    fun showNotice() {
        AlertHelper.showErrorSimple(activity)
    }

    fun showMessageDialog(title: String?, message: String?) {
        // A null title or message is shown as empty text rather than passed on.
        AlertHelper.showInfoDialog(activity, title ?: "", message ?: "")
    }

    fun showPermissionDialog() {
        AlertHelper.showLoginConnectionError(activity)
    }

    fun detach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Placeholder?) {
        // Nothing to handle for this event.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemInfo) {
        // type and count are used as string resource ids only when neither is -1; otherwise the
        // event's plain name and description are shown.
        if (event.type != -1 && event.count != -1) {
            showMessageDialog(
                getFormattedString(event.type),
                getFormattedString(event.count),
            )
        } else {
            showMessageDialog(event.name, event.description)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DialogConfig) {
        // Event-driven alerts always pass true for positiveButton, unlike the interface default of
        // false.
        showAlert(
            event.icon,
            event.title,
            event.message,
            event.isCancelable,
            event.clickListener,
            true,
            event.cancelListener
        )
    }

}
