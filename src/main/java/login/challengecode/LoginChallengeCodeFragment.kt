/*
 * Collects an activation code and a device name for the challenge-code login and submits them for
 * validation. Each field's text watcher writes its value into the activity-shared view model. The
 * validate button is enabled only while both values are non-empty. Clicking validate clears any
 * shown errors and calls validate(). The fragment then reacts to the view model's state LiveData,
 * flagging the code or device-name field or clearing errors for any other state; onViewCreated
 * sets up the toolbar, registers that observer and then configures the fields.
 */
package login.challengecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import ar.onvideo.R
import app.ui.binding.LoginChallengeBinding
import app.extensions.setBottomMargin
import fragments.BaseBindingFragment
import java.util.Locale
import app.localization.LocalizedText
import app.log2.PayTvLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.toolbar.ToolbarBuilder
import app.login.challengecode.LoginChallengeState
import app.login.challengecode.LoginChallengeCodeViewModel

class LoginChallengeCodeFragment : BaseBindingFragment<LoginChallengeBinding>() {

    /**
     * Shared with the host activity through Koin, so code and friendlyName typed here persist in
     * that activity and setupFields reads them back into the fields.
     */
    private val viewModel by sharedViewModel<LoginChallengeCodeViewModel>()

    companion object {
        fun newInstance(): LoginChallengeCodeFragment = LoginChallengeCodeFragment()
    }

    /**
     * Returns both fields to their normal look: an empty error, the tip as helper text and a zero
     * bottom margin, undoing showActivationCodeError and showDeviceNameError.
     */
    private fun clearErrors() {
        binding?.run {
            codeLoginChallenge.error = ""
            codeLoginChallenge.helperText = LocalizedText.getFormattedString(R.string.login_challenge_code_activation_code_tip)
            setActivationCodeMargin(0)

            deviceLoginChallenge.error = ""
            deviceLoginChallenge.helperText = LocalizedText.getFormattedString(R.string.login_challenge_code_device_name_tip)
            setDeviceNameMargin(0)
        }
    }

    private fun setupFields() {
        PayTvLogger.debug { "${this::class.java.simpleName}.setupFields()" }
        binding?.run {
            codeLoginChallenge.setHintTextAppearance(R.style.CustomChallengeCodeHintAppearance)
            codeLoginChallenge.setHelperTextTextAppearance(R.style.CustomChallengeHelpTextAppearance)
            codeLoginChallenge.setColorBackgroundError(R.color.error_background_login_challenge_code)
            // Filled before the text watcher is attached, so restoring the stored code neither
            // calls setCode nor changes the button.
            edittextCodeLoginChallenge.setText(viewModel.code.value)

            // The hint is shown in upper case unless the field is empty and unfocused
            val codeLabel = LocalizedText.getFormattedString(R.string.login_challenge_code_activation_code)
            if (edittextCodeLoginChallenge.text?.isEmpty() == true) {
                codeLoginChallenge.hint = codeLabel
            } else {
                codeLoginChallenge.hint = codeLabel.uppercase(Locale.ROOT)
            }

            // Focusing one field clears focus from the other layout; on losing focus, the label
            // stays upper case only if text remains.
            edittextCodeLoginChallenge.setOnFocusChangeListener { _, focused ->
                if (focused) {
                    deviceLoginChallenge.clearFocus()
                    codeLoginChallenge.hint = LocalizedText.getFormattedString(R.string.login_challenge_code_activation_code).uppercase(Locale.ROOT)
                } else if (edittextCodeLoginChallenge.text?.isEmpty() == true) {
                    codeLoginChallenge.hint = LocalizedText.getFormattedString(R.string.login_challenge_code_activation_code)
                } else {
                    codeLoginChallenge.hint = LocalizedText.getFormattedString(R.string.login_challenge_code_activation_code).uppercase(Locale.ROOT)
                }
            }
            edittextCodeLoginChallenge.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
                // The new text comes from charSequence because viewModel.code is updated only in
                // afterTextChanged and still holds the previous value here. For example, with
                // friendlyName "TV", typing "A" enables the button and deleting it back to ""
                // disables it.
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    val isCodeValid = charSequence.isNotEmpty() && !viewModel.friendlyName.value.isNullOrEmpty()
                    buttonLoginChallengeValidate.isEnabled = isCodeValid
                }
                override fun afterTextChanged(s: android.text.Editable?) {
                    viewModel.setCode(s.toString())
                }
            })

            edittextDeviceLoginChallenge.setText(viewModel.friendlyName.value)
            deviceLoginChallenge.setColorBackgroundError(R.color.error_background_login_challenge_code)

            val deviceLabel = LocalizedText.getFormattedString(R.string.login_challenge_code_device_name)
            if (edittextDeviceLoginChallenge.text?.isEmpty() == true) {
                deviceLoginChallenge.hint = deviceLabel
            } else {
                deviceLoginChallenge.hint = deviceLabel.uppercase(Locale.ROOT)
            }

            edittextDeviceLoginChallenge.setOnFocusChangeListener { _, focused ->
                if (focused) {
                    codeLoginChallenge.clearFocus()
                    deviceLoginChallenge.hint = LocalizedText.getFormattedString(R.string.login_challenge_code_device_name).uppercase(Locale.ROOT)
                } else if (edittextDeviceLoginChallenge.text?.isEmpty() == true) {
                    deviceLoginChallenge.hint = LocalizedText.getFormattedString(R.string.login_challenge_code_device_name)
                } else {
                    deviceLoginChallenge.hint = LocalizedText.getFormattedString(R.string.login_challenge_code_device_name).uppercase(Locale.ROOT)
                }
            }
            edittextDeviceLoginChallenge.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Mirrors the code watcher: the device name comes from charSequence and the
                    // code from the view model.
                    val nameIsValid = charSequence.isNotEmpty() && !viewModel.code.value.isNullOrEmpty()
                    buttonLoginChallengeValidate.isEnabled = nameIsValid
                }
                override fun afterTextChanged(s: android.text.Editable?) {
                    viewModel.setFriendlyName(s.toString())
                }
            })

            buttonLoginChallengeValidate.setText(LocalizedText.getFormattedString(R.string.login_challenge_code_validate_button))
            buttonLoginChallengeValidate.setPrimaryButton(true)
            // Sets the starting state for restored values, since no watcher has fired yet.
            val canValidate = !viewModel.code.value.isNullOrEmpty() && !viewModel.friendlyName.value.isNullOrEmpty()
            buttonLoginChallengeValidate.isEnabled = canValidate
            buttonLoginChallengeValidate.setOnClickListener(::onValidateClick)
        }
    }

    private fun onValidateClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Errors from an earlier attempt are cleared before validating, so only the field flagged
        // by the next state shows an error.
        clearErrors()
        viewModel.validate()
    }

    private fun showActivationCodeError() {
        binding?.run {
            codeLoginChallenge.helperText = ""
            codeLoginChallenge.error = LocalizedText.getFormattedString(R.string.login_challenge_code_activation_code_error)
            // A bottom margin of -10 is applied while the error shows; clearErrors sets it back to
            // 0.
            setActivationCodeMargin(-10)
        }
    }

    private fun showDeviceNameError() {
        binding?.run {
            deviceLoginChallenge.helperText = ""
            deviceLoginChallenge.error = LocalizedText.getFormattedString(R.string.login_challenge_code_device_name_error)
            setDeviceNameMargin(-10)
        }
    }

    private fun setActivationCodeMargin(margin: Int) {
        binding?.run {
            // as? gives null when the layout params are not MarginLayoutParams, and that null is
            // what setBottomMargin receives.
            val params = edittextCodeLoginChallenge.layoutParams as? ViewGroup.MarginLayoutParams
            edittextCodeLoginChallenge.setBottomMargin(margin, params)
        }
    }

    private fun setDeviceNameMargin(margin: Int) {
        binding?.run {
            val params = edittextDeviceLoginChallenge.layoutParams as? ViewGroup.MarginLayoutParams
            edittextDeviceLoginChallenge.setBottomMargin(margin, params)
        }
    }

    private fun updateUI(state: LoginChallengeState) {
        // A null binding means the view is gone, and the state is then ignored.
        binding?.let {
            when (state) {
                is LoginChallengeState.InvalidCodeState -> showActivationCodeError()
                is LoginChallengeState.InvalidFriendlyNameState -> showDeviceNameError()
                else -> {
                    // Any state other than the two invalid ones clears errors, so no field keeps
                    // an error once validation moves on.
                    PayTvLogger.debug { "${this@LoginChallengeCodeFragment::class.java.simpleName}.updateUI(state=$state)" }
                    clearErrors()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PayTvLogger.debug { "${this::class.java.simpleName}.onCreateView(savedInstanceState=$savedInstanceState)" }

        val inflated: LoginChallengeBinding = LoginChallengeBinding.inflate(inflater, container, false)
        return onCreateViewBinding(inflated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger.debug { "${this::class.java.simpleName}.onViewCreated(savedInstanceState=$savedInstanceState)" }
        super.onViewCreated(view, savedInstanceState)

        // Requires an AppCompatActivity host; the cast throws otherwise.
        ToolbarBuilder()
            .setTitle(R.string.app_name)
            .setActivity(activity as AppCompatActivity)
            .setColorRes(R.color.black)
            .create()
            .show()

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed, while the view
        // model lives on with the activity.
        viewModel.state.observe(viewLifecycleOwner, ::updateUI)

        setupFields()
    }
}
