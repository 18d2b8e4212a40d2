/*
 * Drives the PIN dialogs from a delegate's state stream. observePinState opens either the PIN
 * entry dialog or the new-PIN dialog for each state, then reports back to the delegate. Each
 * dialog's callback goes to handlePinDialogResult or handlePinResult, which turn it into a
 * PinAction for the listener carried by the state. The two handlers can chain. For ACCOUNT, a
 * submitted PIN opens the new-PIN dialog with that PIN as the old PIN. For other menu items, a
 * successful create or change reopens the entry dialog. The fragment, fragment manager, listener
 * and menu item are passed unchanged along the whole chain.
 */
package app.pin3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.extensions.isNotNullOrEmpty
import app.extensions.launchAndCollect
import app.extensions.showFragmentSnackbar
import app.log2.PayTvLogger
import app.norvaren.NewPinDialogFragment
import app.norvaren.PinDialogFragment
import app.pin2.PinDialogDelegate
import app.pin2.PinDialogState
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.AccessToken
import profile2.PinAction
import profile2.PinVerification
import profile2.ProfileEvent
import profile2.ProfileMenuItem

/**
 * Maps a new-PIN dialog event to snackbar feedback and a PinAction. Event types not listed fall
 * into the empty else branch and produce no action.
 */
private fun handlePinResult(
    event: ProfileEvent,
    fragment: Fragment,
    fragmentManager: FragmentManager?,
    listener: (PinAction) -> Unit,
    oldPin: String?,
    menuItem: ProfileMenuItem
) {
    PayTvLogger
    event.toString()
    when (event) {
        is ProfileEvent.Refresh -> {
            // A non-empty old PIN means an existing PIN was changed. A null or empty one means a
            // PIN was created, so the create message is shown.
            val message = if (oldPin.isNotNullOrEmpty()) {
                R.string.pref_pin_change_success
            } else {
                R.string.pref_pin_create_success
            }
            fragment.showFragmentSnackbar(message, false)
            // Outside ACCOUNT the user must then enter the PIN in the entry dialog, whose result
            // comes back through handlePinDialogResult. For ACCOUNT the listener gets PinEntered
            // with an empty pin instead.
            if (menuItem != ProfileMenuItem.ACCOUNT) {
                PinDialogFragment.Companion.show(fragmentManager, menuItem) { pinDialogResult ->
                    handlePinDialogResult(pinDialogResult, fragment, fragmentManager, listener, menuItem)
                }
            } else {
                listener(PinAction.PinEntered(""))
            }
        }
        ProfileEvent.Dismiss -> listener(PinAction.Cancel)
        is ProfileEvent.ShowError -> {
            fragment.showFragmentSnackbar(event.message, true)
            listener(PinAction.Confirm)
        }
        ProfileEvent.Back -> {
            fragment.showFragmentSnackbar(R.string.pref_pin_validation_error, true)
            listener(PinAction.Dismissed)
        }
        else -> {
        }
    }
}

/**
 * Translates the entry dialog's verification result into a PinAction, or into a follow-up new-PIN
 * dialog for ACCOUNT.
 */
private fun handlePinDialogResult(
    result: PinVerification,
    fragment: Fragment,
    fragmentManager: FragmentManager?,
    listener: (PinAction) -> Unit,
    menuItem: ProfileMenuItem
) {
    PayTvLogger
    result.toString()
    when (result) {
        is PinVerification.PinSubmitted -> {
            // For ACCOUNT a non-empty pin becomes the old PIN of the new-PIN dialog, which is
            // opened without an access token. A null or empty pin gives no action at all.
            if (menuItem != ProfileMenuItem.ACCOUNT) {
                listener(PinAction.PinEntered(result.pin))
            } else if (result.pin.isNotNullOrEmpty()) {
                launchPinDialog(fragment, fragmentManager, listener, result.pin, null, menuItem)
            }
        }
        PinVerification.Retry -> listener(PinAction.Confirm)
        PinVerification.Cancelled -> listener(PinAction.Cancel)
    }
}

/**
 * A null activity yields a null fragment manager, which is passed as is to the dialogs' show
 * calls.
 */
internal fun Fragment.observePinState(
    activity: FragmentActivity?,
    viewModelDelegate: PinDialogDelegate,
    pinDialogParentScreenType: ProfileMenuItem
) {
    launchAndCollect(viewModelDelegate.observeState()) { state ->
        PayTvLogger
        state.toString()
        when (state) {
            is PinDialogState.EnterPin -> {
                requestPinDialog(this@observePinState, activity?.supportFragmentManager, state.listener, pinDialogParentScreenType)
                // Each handled state is followed by a call back into the delegate:
                // dismissPinDialog here, onDialogClosed for ChangePin and clearState for
                // NewPinRequired.
                viewModelDelegate.dismissPinDialog()
            }
            is PinDialogState.ChangePin -> {
                launchPinDialog(this@observePinState, activity?.supportFragmentManager, state.listener, state.oldPin, state.accessToken, pinDialogParentScreenType)
                viewModelDelegate.onDialogClosed()
            }
            is PinDialogState.NewPinRequired -> {
                // No dialog is shown for this state; the listener is told Confirm directly.
                state.listener(PinAction.Confirm)
                viewModelDelegate.clearState()
            }
            PinDialogState.Idle -> Unit
        }
    }
}

/**
 * The same oldPin reaches handlePinResult, so its success message can tell a change from a create.
 */
private fun launchPinDialog(
    fragment: Fragment,
    fragmentManager: FragmentManager?,
    listener: (PinAction) -> Unit,
    oldPin: String?,
    accessToken: AccessToken?,
    menuItem: ProfileMenuItem
) {
    PayTvLogger
    NewPinDialogFragment.Companion.show(fragmentManager, oldPin, accessToken) { newPinDialogResult ->
        handlePinResult(newPinDialogResult, fragment, fragmentManager, listener, oldPin, menuItem)
    }
}

/**
 * Opens the PIN entry dialog and routes its result to handlePinDialogResult.
 */
private fun requestPinDialog(
    fragment: Fragment,
    fragmentManager: FragmentManager?,
    listener: (PinAction) -> Unit,
    menuItem: ProfileMenuItem
) {
    PayTvLogger
    PinDialogFragment.Companion.show(fragmentManager, menuItem) { pinDialogResult ->
        handlePinDialogResult(pinDialogResult, fragment, fragmentManager, listener, menuItem)
    }
}
