/*
 * Shows a dialog that takes a new PIN and its confirmation, then enables, changes or resets the
 * PIN through the view model. Each keystroke in either field clears the field errors, disables OK
 * and sends both texts to the view model for checking. Every state the view model emits goes to
 * handleEvent, which updates errors and the OK button or closes the dialog. Results reach the
 * caller as ProfileEvent values through uiListener. A reset is the exception: it ends in an alert
 * whose OK finishes the host activity. The companion show method supplies the arguments that
 * decide which operation OK triggers.
 */
package app.norvaren

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.onvideo.R
import app.dialogs2.AlertHelper
import app.extensions.disableDialogAutofill
import app.extensions.hide
import app.extensions.isNotNull
import app.extensions.isNotNullOrEmpty
import app.extensions.launchAndCollect
import app.extensions.makeVisible
import app.localization.getLocalizedText
import app.login2.LoginValidator
import app.norvaren.viewmodel.NewPinState
import app.norvaren.viewmodel.NewPinViewModel
import app.ui.binding.FragmentNewPinDialogBinding
import com.melvero.mca.gvpclient.model.AccessToken
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile2.ProfileEvent

class NewPinDialogFragment : DialogFragment() {

    /**
     * Created through Koin and scoped to this fragment; its state flow is collected in
     * observeViewModel.
     */
    private val viewModel: NewPinViewModel by viewModel()
    /**
     * Used only to build the reset-success alert texts, which are keyed by pinType.
     */
    private val stringProvider: LoginValidator by inject()

    private lateinit var binding: FragmentNewPinDialogBinding
    /**
     * Set by show; while it is null, the Dismiss, Refresh, Back and ShowError events are dropped
     * without error.
     */
    var uiListener: ((ProfileEvent) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewPinDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.disableDialogAutofill()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // A non-empty old PIN or a present access token gives the existing-PIN title, and only
        // with neither does the create title appear.
        binding.title.text = if (arguments?.getString("oldPin")?.isNotNullOrEmpty() == true) R.string.pref_parental_pin.getLocalizedText()
        else if(arguments?.getSerializable("accessToken").isNotNull()) R.string.pref_parental_pin.getLocalizedText()
        else R.string.pref_parental_pin_create.getLocalizedText()
        binding.message.text = R.string.pref_new_parental_pin_message.getLocalizedText()
        // One watcher is shared by both fields, so typing in either one re-runs the whole check
        // with both current texts.
        val listener = object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                submitPin()
            }
        }
        binding.newPinInput.setHint(R.string.pref_new_parental_pin_hint)
        binding.newPinInput.addTextWatcher(listener)

        binding.confirmPinInput.setHint(R.string.pref_confirm_new_parental_pin_message)
        binding.confirmPinInput.addTextWatcher(listener)

        binding.okPin.setOnClickListener { onSubmitClick() }
        binding.cancelPin.setOnClickListener { onCancelClick() }
    }

    private fun submitPin() {
        // Submit stays disabled until the view model answers with Loading, the only state that
        // turns it back on.
        setSubmitEnabled(false)
        clearErrors()

        val newPin = binding.newPinInput.text
        val confirm = binding.confirmPinInput.text

        viewModel.checkPinInput(newPin, confirm)
    }

    private fun onSubmitClick() {
        val oldPin = arguments?.getString("oldPin")
        // When show got no pinType, the key is absent and getInt returns 0, so a reset then runs
        // with pinType 0.
        val accessToken = arguments?.getSerializable("accessToken") as AccessToken?
        val pinType = arguments?.getInt("pinType")

        // The token is checked first, so a reset wins even when an old PIN was also passed. For
        // example, oldPin "1234" together with a token calls resetPinWithCredentials.
        when {
            accessToken.isNotNull() -> {
                viewModel.resetPinWithCredentials(
                    binding.newPinInput.text,
                    pinType,
                    accessToken
                )
            }

            // An empty old PIN counts the same as a missing one and leads to enable rather than
            // change.
            oldPin.isNullOrEmpty() -> {
                viewModel.enablePin(binding.newPinInput.text)
            }

            else -> {
                viewModel.changePin(oldPin, binding.newPinInput.text)
            }
        }
    }

    private fun onCancelClick() {
        // Cancel never calls the view model; it only reports Dismiss and closes.
        uiListener?.invoke(ProfileEvent.Dismiss)
        dismiss()
    }

    private fun observeViewModel() {
        launchAndCollect(viewModel.state) { state ->
            state::class.java
            handleEvent(state)
        }
    }

    private fun handleEvent(state: NewPinState) {
        when (state) {
            NewPinState.Loading -> setSubmitEnabled(true)
            is NewPinState.StrengthChecked -> {
                // When the flag is false, this state changes nothing on screen.
                if(state.isPinStrengthCheckEnabled){
                binding.message.hide()
                binding.strengthText.makeVisible()}
            }
            NewPinState.InvalidPin -> {
                setSubmitEnabled(false)
                showPinError(R.string.pref_pin_validation_error.getLocalizedText())
                // Adds 10 px of vertical padding while the error shows; clearPinErrors sets it
                // back to 0.
                binding.newPinInput.setPadding(0, 10, 0, 10)
            }

            // Clears only the new-PIN error and leaves any confirm error in place.
            NewPinState.EmptyPin -> {
                clearPinErrors()
            }

            // Clears only the confirm field's error.
            NewPinState.ClearError -> clearConfirmError()

            is NewPinState.PinTooShort -> {
                showPinError(state.errorMessage)
            }

            is NewPinState.PinMismatch -> {
                showConfirmError(state.errorMessage)
            }

            NewPinState.PinEnabled -> {
                // A successful enable asks the caller to refresh, while PinLocked below sends Back
                // instead.
                uiListener?.invoke(ProfileEvent.Refresh)
                dismiss()
            }

            NewPinState.PinLocked -> {
                uiListener?.invoke(ProfileEvent.Back)
                dismiss()
            }

            NewPinState.PinRejected -> {
                // A null or empty old PIN selects the create message; otherwise the change
                // message is used.
                val messageRes = if (arguments?.getString("oldPin").isNullOrEmpty()) {
                    R.string.pref_pin_create_error
                } else {
                    R.string.pref_pin_change_error
                }
                // The listener gets a string resource id, not text, so it must resolve the message
                // itself.
                uiListener?.invoke(ProfileEvent.ShowError(messageRes))
                dismiss()
            }

            is NewPinState.ResetSucceeded -> {
                // The success alert appears only while the fragment is attached to an activity;
                // detached, the state shows nothing.
                activity?.let { activity ->
                    AlertHelper.showTwoButtonAlert(
                        activity = activity,
                        title = stringProvider.getResetPinMessage(R.string.reset_pin_change_pin_success_title,arguments?.getInt("pinType")),
                        message = stringProvider.getResetPinMessage(R.string.reset_pin_change_pin_success_message,arguments?.getInt("pinType")),
                        positiveButton = R.string.dialog_button_ok.getLocalizedText(),
                        positiveListener = ::onPinChangeSuccessOk,
                        "",
                        null,
                        false,
                        null
                    )
                }
            }

            is NewPinState.ResetFailed -> {
                // A null error message shows as an empty body under the fixed error title.
                AlertHelper.showMessageDialog(
                    activity = activity,
                    titleResource = R.string.reset_pin_change_pin_error_title,
                    message = state.errorMessage ?: "",
                    buttonTextResource = R.string.dialog_button_ok,
                    listener = ::onPinErrorOk,
                    false
                )
            }
        }
    }

    /**
     * Both OK handlers finish the host activity instead of only closing this dialog, so a reset
     * ends the screen whether it succeeded or failed.
     */
    private fun onPinChangeSuccessOk(dialog: DialogInterface, which: Int) {
        this@NewPinDialogFragment.activity?.finish()
    }

    private fun onPinErrorOk(dialog: DialogInterface, which: Int) {
        this@NewPinDialogFragment.activity?.finish()
    }

    @Suppress("SameParameterValue")
    private fun showPinError(message: String) {
        binding.newPinInput.showError(message)
    }

    private fun showConfirmError(message: String) {
        binding.confirmPinInput.showError(message)
    }

    private fun clearPinErrors() {
        binding.newPinInput.setPadding(0, 0, 0, 0)
        binding.newPinInput.clearError()
    }

    private fun clearErrors() {
        clearPinErrors()
        clearConfirmError()
    }

    private fun clearConfirmError() {
        binding.confirmPinInput.clearError()
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding.okPin.isEnabled = enabled
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager?,
            oldPin: String? = null,
            accessToken: AccessToken? = null,
            pinType: Int? = null,
            onNewPinDialogUiListener: (ProfileEvent) -> Unit
        ): NewPinDialogFragment {
            val dialog = NewPinDialogFragment()
            // Only when no fragment is registered under this tag is the new instance configured
            // and shown. Otherwise the returned instance has no listener or arguments and is never
            // shown.
            if (fragmentManager?.findFragmentByTag("NewPinDialogFragment") == null) {
                dialog.uiListener = onNewPinDialogUiListener
                dialog.arguments = Bundle().apply {
                    putString("oldPin", oldPin)
                    putSerializable("accessToken", accessToken)
                    // The key is written only for a non-null type, which is why readers see 0 when
                    // none was given.
                    pinType?.let { putInt("pinType", pinType) }
                }
                // With a null fragment manager, the dialog is configured and returned but not
                // shown.
                fragmentManager?.let { dialog.show(it, "NewPinDialogFragment") }
            }
            return dialog
        }
    }

}
