/*
 * Prompts for a PIN of at least four characters and offers a way to reset it. newInstance stores
 * the hint, the reset text and a flag for an earlier failure in the arguments. bindViews applies
 * them, enables button -1 by input length, and shows either a call-center notice or a tappable
 * reset link depending on SessionFacade. A tap on the link dismisses the dialog and then notifies
 * the ResetPinListener held in listener2, which either setter fills. Submit passes the PIN to the
 * listener's showToast.
 */
package app.settings.dialog

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.SessionFacade
import app.localization.BrandKey
import app.localization.LocalizedText
import app.view.ResetPinListener
import app.view.ToastView
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout

class PinEntryDialog : AbstractConfirmDialog<ToastView>() {

    private var pinInput: PayTVTextInputLayout? = null

    /**
     * Separate from the inherited listener. Both setOnResetPinClickListener and setListener set
     * it, and it is null until one of them runs.
     */
    private var listener2: ResetPinListener? = null

    /** Told when the reset-PIN text is tapped. */
    fun setOnResetPinClickListener(listener: ResetPinListener) {
        listener2 = listener
    }

    companion object {
        /**
         * When no reset listener was set, this does nothing, not even dismiss. Otherwise the
         * dialog closes before onResetPin runs.
         */
        private fun onResetPinClicked(pinDialog: PinEntryDialog, view: View) {
            val resetPinListener = pinDialog.listener2
            if (resetPinListener != null) {
                pinDialog.dialog?.dismiss()
                resetPinListener.onResetPin()
            }
        }

        @JvmStatic
        fun newInstance(
            title: Int,
            message: Int,
            hint: Int, resetPinText: Int,
            previousIncorrectPin: Boolean
        ): PinEntryDialog {
            val dialog = PinEntryDialog()

            val config = AbstractConfirmDialog.Companion.buildArguments(
                R.layout.pref_dialog_edittext, title, message,
                R.string.pref_pin_submit_button, R.string.pref_pin_cancel_button,
                true, false
            )

            config.putInt("hint", hint)
            config.putInt("resetPinText", resetPinText)
            config.putBoolean("previousIncorrectPin", previousIncorrectPin)

            dialog.arguments = config
            return dialog
        }
    }

    override fun bindViews() {
        pinInput = dialog?.findViewById<PayTVTextInputLayout>(R.id.input_text)
        pinInput?.let {

            // A value of -1 is treated as no hint; any other value replaces the layout's hint.
            if (getIntArgument("hint") != -1) {
                it.setHint(getIntArgument("hint"))
            }

            it.addTextWatcher(object : TextWatcher {
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Counts characters, not digits: "123" keeps button -1 off, while "1234" or
                    // "12345" turns it on.
                    setButtonEnabled(-1, charSequence.length >= 4)
                }

                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                }
            })

            // Shown after the watcher is attached, so the dialog opens already displaying the
            // error.
            if (arguments?.getBoolean("previousIncorrectPin", false) == true) {
                it.showError(LocalizedText.getString(R.string.pref_pin_check_error))
            }
        }

        val resetPin = dialog?.findViewById<TextView>(R.id.reset_pin_text)
        if (resetPin != null) {
            // The two branches are exclusive. The call-center text gets no click listener, so only
            // the link branch can trigger a reset.
            if (SessionFacade.isResetPinByCallCenter()) {
                bindCallCenterHint(resetPin)
            } else {
                bindResetPinLink(resetPin)
            }
        }
    }

    private fun bindCallCenterHint(textView: TextView) {
        textView.text = LocalizedText.getFormattedString(
            R.string.reset_pin_call_center_message_remember_param,
            BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION
        )
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                R.color.reset_pin_by_call_center_text_color
            )
        )
    }

    private fun bindResetPinLink(textView: TextView) {
        // Without a reset-text argument, the view keeps its layout text but still becomes a link.
        if (getIntArgument("resetPinText") != -1) {
            textView.text = LocalizedText.getString(getIntArgument("resetPinText"))
        }

        // The click goes through onResetPinClicked, so the listener check and the dismiss stay
        // together. The underline below is ORed into the existing paint flags, so those flags are
        // kept.
        textView.setOnClickListener { view -> onResetPinClicked(this, view) }
        // Underline text.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onNegativeAction() {
        listener?.onCancel()
    }

    override fun onPositiveAction() {
        val input = pinInput
        if (input != null) {
            // Sent as typed, with no length check here; button -1 is only enabled at four or more
            // characters.
            val pin = input.text

            val toastListener = listener
            if (toastListener != null) {
                toastListener.showToast(pin)
            }
        }
    }

    fun setListener(listener: ResetPinListener) {
        listener2 = listener
    }
}
