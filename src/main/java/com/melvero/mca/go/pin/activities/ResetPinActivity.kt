/*
 * Drives a PIN reset screen from the login state published by a view model. onCreate subscribes to
 * that state, and handleState turns each state into either a fragment swapped into one container
 * or a blocking dialog. The PIN type read from the launching intent goes to the view model as its
 * construction parameter, and also to the texts and the new-PIN dialog. Three of the four dialog
 * buttons end the activity. The mail dialog's not-received button and the logged-out state instead
 * ask the view model for another reset, whose outcome comes back through the same observer.
 */
package com.melvero.mca.go.pin.activities

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.type.PinType
import app.di4.PinModule
import app.dialogs2.AlertHelper
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.login2.LoginValidator
import app.login.state.LoginState
import ui.login.LoginOidcFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf
import app.norvaren.NewPinDialogFragment
import pin.reset.ResetPinViewModel2
import app.auth.screens.ResetPinCoverFragment
import app.auth.screens.LoginOidcFragment as ResetPinStartFragment
import com.melvero.mca.gvpclient.model.AccessToken

class ResetPinActivity : AppCompatActivity(), KoinComponent {

    companion object {
        private const val EXTRA_PIN_TYPE = "PIN_TYPE"
    }

    private val pinTextProvider: LoginValidator by inject()

    /**
     * This is read from the launching intent on every access. A missing extra gives
     * PinType.UNKNOWN's value, and the result is null only if intent is null.
     */
    private val pinType: Int?
        get() {
            return intent?.getIntExtra(EXTRA_PIN_TYPE, PinType.UNKNOWN.value)
        }

    /**
     * This is resolved lazily through Koin with PIN_QUALIFIER, and pinType is its construction
     * parameter. Its first access is the observe call in onCreate, when the intent is already set.
     */
    private val resetViewModel: ResetPinViewModel2 by viewModel(qualifier = PinModule.PIN_QUALIFIER) {
        parametersOf(
            pinType
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle, so states are delivered only while
        // it is at least started, and each one goes through handleState.
        resetViewModel.loginState.observe(this, Observer { handleState(it) })
        setContentView(R.layout.activity_reset_pin)
    }

    /**
     * A repeated partition state checks this so that it does not replace a login fragment that is
     * already in the container.
     */
    private fun isPinFragmentShown(): Boolean {
        return supportFragmentManager.findFragmentById(R.id.reset_pin_fragment_container) is LoginOidcFragment
    }

    /**
     * This replaces whatever the container holds. commit() schedules the transaction and returns
     * its identifier, which no caller uses.
     */
    private fun showFragment(fragment: Fragment): Int {
        return supportFragmentManager.beginTransaction()
            .replace(R.id.reset_pin_fragment_container, fragment)
            .commit()
    }

    private fun handleState(state: LoginState) {
        PayTvLogger.d("Render state: $state")
        when (state) {
            LoginState.Idle -> showDialog(
                pinTextProvider.getResetPinMessage(R.string.reset_pin_error_title,
                    pinType),
                pinTextProvider.getPinCallCenterMessage(pinType)
            )
            is LoginState.Loading -> showFragment(
                ResetPinCoverFragment.create())
            LoginState.Submitting -> showFragment(ResetPinStartFragment.create())
            is LoginState.PartitionState ->
                if (!isPinFragmentShown()) {
                    showFragment(LoginOidcFragment.newInstance(isResetPinActivity = true, isSecondPartitionEnabled = state.isSecondPartitionEnabled))
                }
            is LoginState.Verifying -> showResetByMailDialog()
            is LoginState.LoggedIn -> showNewPinDialog(state.accessToken)
            // A logged-out state immediately requests a new reset, and that request's result
            // arrives later as another state.
            LoginState.LoggedOut -> resetViewModel.requestReset()
            is LoginState.Failure -> showChangePinError(state.errorMsg)
            else -> PayTvLogger.w("Unknown login event received: $state")
        }
    }

    /**
     * This first dismisses any dialog AlertHelper is showing. The new one cannot be cancelled by
     * back or an outside touch, and OK finishes the activity.
     */
    private fun showDialog(title: String, message: String) {
        AlertHelper.dismissCurrentDialog()
        AlertHelper.showTwoButtonAlert(
            activity = this,
            title = title,
            message = message,
            positiveButton = LocalizedText.getString(R.string.dialog_button_ok),
            positiveListener = DialogInterface.OnClickListener(this::finishOnDialogOk),
            negativeButton = "",
            negativeListener = null,
            cancelable = false,
            cancelListener = null
        )
    }

    private fun finishOnDialogOk(dialog: DialogInterface, button: Int) = finish()

    /**
     * Back closes the whole flow rather than popping fragments.
     */
    override fun onBackPressed() = finish()

    /**
     * A null message is shown as an empty string, and OK finishes the activity.
     */
    private fun showChangePinError(message: String?) {
        AlertHelper.dismissCurrentDialog()
        AlertHelper.showMessageDialog(
            this, R.string.reset_pin_change_pin_error_title, message ?: "",
            R.string.dialog_button_ok, DialogInterface.OnClickListener(this::finishOnChangePinErrorOk), false
        )
    }

    private fun finishOnChangePinErrorOk(dialog: DialogInterface, button: Int) = finish()

    private fun showResetByMailDialog() {
        AlertHelper.dismissCurrentDialog()
        val title = LocalizedText.getString(R.string.reset_pin_by_mail_title)
        // The user's email fills the localized message. A missing user or email is replaced by an
        // empty argument.
        val content = String.format(
            LocalizedText.getString(R.string.reset_pin_by_mail_message),
            resetViewModel.user?.email ?: ""
        )

        AlertHelper.showAlertWithTitle(
            activity = this,
            title = title,
            message = content,
            positiveButtonText = R.string.reset_pin_by_mail_received_button,
            positiveListener = DialogInterface.OnClickListener(this::finishOnMailReceived),
            negativeButtonText = R.string.reset_pin_by_mail_not_received_button,
            negativeListener = DialogInterface.OnClickListener(this::requestResetOnMailNotReceived),
            cancelable = false,
            cancelListener = null

        )
    }

    private fun finishOnMailReceived(dialog: DialogInterface, button: Int) = finish()

    /**
     * The mail dialog is dismissed before a new reset is requested, so the next state renders
     * without it.
     */
    private fun requestResetOnMailNotReceived(dialog: DialogInterface, button: Int) {
        dialog.dismiss()
        resetViewModel.requestReset()
    }

    /**
     * The token and PIN type are handed to the new-PIN dialog. The trailing lambda passed to it is
     * empty.
     */
    private fun showNewPinDialog(accessToken: AccessToken?) {
        NewPinDialogFragment.show(supportFragmentManager, accessToken = accessToken, pinType = pinType) { }
    }
}
