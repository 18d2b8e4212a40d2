/*
 * Shows a PIN entry dialog and reports the result through one callback that show sets. The title
 * and message depend on the ProfileMenuItem passed in the arguments. Typed text goes to
 * PinDialogViewModel.checkIsPinValid, and the fragment then reacts to the view model's state
 * stream: it sends PinSubmitted or Retry and closes, or it shows an inline error when the PIN is
 * locked. Cancel reports Cancelled. Below the input, a reset-PIN line is plain text on tablets and
 * an underlined link to the reset flow on phones.
 */
package app.norvaren

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.extensions.disableDialogAutofill
import app.extensions.launchAndCollect
import app.extensions.startResetPinActivity
import app.localization.BrandKey
import app.localization.LocalizedText
import app.norvaren.viewmodel.PinDialogState
import app.norvaren.viewmodel.PinDialogViewModel
import app.display.ScreenUtils
import app.ui.binding.PinDialogFragmentBinding
import ar.onvideo.R
import profile2.ProfileMenuItem
import profile2.PinVerification
import com.melvero.mca.gvpclient.model.type.PinType
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView, so every view access below depends on that running first, including the
     * state handler.
     */
    private lateinit var binding: PinDialogFragmentBinding

    private val viewModel: PinDialogViewModel by viewModel()

    /**
     * Read lazily from the arguments bundle that show fills in; the cast to a non-null
     * ProfileMenuItem expects that argument to be present.
     */
    private val parentScreenType by lazy {
        arguments?.getSerializable(ARG_PARENT_SCREEN_TYPE) as ProfileMenuItem
    }

    /**
     * Held only in this field and not in the arguments, so a recreated instance has no listener
     * and each invoke below then does nothing.
     */
    private var uiListener: ((PinVerification) -> Unit)? = null

    fun setUiListener(listener: (PinVerification) -> Unit) {
        this.uiListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PinDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            disableDialogAutofill()
        }
    }

    /**
     * Views are set up before state collection starts, so the first emitted state finds the input
     * and buttons ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeViewModelEvents()
    }

    fun setupViews() {
        setupTitleAndMessage()
        setupPinInputWatcher()
        setupMessage()
        bindClickListeners()
    }

    private fun setupPinInputWatcher() {
        // Starts disabled because the watcher only reacts to later edits, not to the initial empty
        // field.
        binding.okPin.isEnabled = false
        binding.inputText.addTextWatcher(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Four or more characters enable OK. For example, "123" gives a length of 3 and
                // stays disabled, while "1234" gives 4 and enables it. A null sequence counts as
                // length 0.
                binding.okPin.isEnabled = (s?.length ?: 0) >= 4
            }
        })
    }

    private fun bindClickListeners() {
        binding.cancelPin.setOnClickListener { onCancelClick() }
        binding.okPin.setOnClickListener { onSubmitClick() }
    }

    private fun onCancelClick() {
        uiListener?.invoke(PinVerification.Cancelled)
        dismiss()
    }

    /**
     * Does not dismiss; the dialog stays open until the view model emits Valid or Invalid through
     * the collected state.
     */
    private fun onSubmitClick() {
        viewModel.checkIsPinValid(binding.inputText.text)
    }

    private fun setupMessage() {
        with(binding.resetPinText) {
            if (ScreenUtils.isTabletDevice()) {
                applyRememberMessage()
            } else {
                setupCallCenterLink()
            }
        }
    }

    /**
     * Tablet variant: sets the brand-formatted reminder text and its colour, with no click
     * handler.
     */
    private fun TextView.applyRememberMessage() = apply {
        text = LocalizedText.getBrandFormattedString(
            R.string.reset_pin_call_center_message_remember_param, BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION
        )
        setTextColor(ContextCompat.getColor(context, R.color.reset_pin_by_call_center_text_color))
    }

    /**
     * Phone variant: keeps the existing text, adds the underline to the current paint flags and
     * makes the line open the reset flow.
     */
    private fun TextView.setupCallCenterLink() = apply {
        setOnClickListener { onCallCenterClick() }
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Closes this dialog and starts the reset activity for the parental-control PIN type.
     */
    private fun onCallCenterClick() {
        dismiss()
        startResetPinActivity(activity, PinType.PARENTALCONTROL)
    }

    private fun setupTitleAndMessage() {
        // Destructuring takes the first two ids as title and message, so each branch below must
        // list the title before the message.
        val (title, message) = getTitleAndMessageResIds().map { LocalizedText.getFormattedString(it) }
        binding.title.text = title
        binding.message.text = message
    }

    private fun getTitleAndMessageResIds(): List<Int> = when (parentScreenType) {
        ProfileMenuItem.SELECT_PROFILE -> listOf(
            R.string.profile_dialog_pin_access_control_title,
            R.string.profile_dialog_pin_access_control_message
        )
        ProfileMenuItem.DELETE_PROFILE -> listOf(
            R.string.profile_dialog_pin_delete_title,
            R.string.profile_dialog_pin_delete_message
        )
        ProfileMenuItem.AGE_RATING -> listOf(
            R.string.profile_dialog_pin_age_rating_title,
            R.string.profile_dialog_pin_age_rating_message
        )
        ProfileMenuItem.ACCOUNT -> listOf(
            R.string.pref_parental_pin,
            R.string.pref_parental_pin_message
        )
    }

    private fun observeViewModelEvents() {
        launchAndCollect(viewModel.state) { state -> handleViewModelEvent(state) }
    }

    /**
     * Valid and Invalid both notify the caller and then end the dialog. Locked keeps it open with
     * an error on the input, and Idle changes nothing.
     */
    private fun handleViewModelEvent(event: PinDialogState) {
        when (event) {
            is PinDialogState.Valid -> {
                uiListener?.invoke(PinVerification.PinSubmitted(event.pin))
                dismiss()
            }
            PinDialogState.Locked -> {
                showPinCheckError()
            }
            PinDialogState.Idle -> Unit
            PinDialogState.Invalid -> {
                uiListener?.invoke(PinVerification.Retry)
                dismiss()
            }
        }
    }

    private fun showPinCheckError() {
        binding.inputText.error = LocalizedText.getFormattedString(R.string.pref_pin_check_error)
    }


    companion object {

        private const val TAG = "PinDialogFragment"

        private const val ARG_PARENT_SCREEN_TYPE = "pinDialogParentScreenType"

        fun show(fragmentManager: FragmentManager?, pinDialogParentScreenType: ProfileMenuItem, onPinDialogUiListener: (PinVerification) -> Unit) {
            // Creates the dialog only when the manager is non-null and holds no fragment under
            // TAG, so calling this again while one is showing adds no second copy. Otherwise the
            // call does nothing.
            if (fragmentManager?.findFragmentByTag(TAG) == null && fragmentManager != null) {
                PinDialogFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(ARG_PARENT_SCREEN_TYPE, pinDialogParentScreenType)
                    }
                    setUiListener(onPinDialogUiListener)
                }.show(fragmentManager, TAG)
            }
        }
    }
}
