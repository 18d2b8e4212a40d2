/*
 * Lets the user enter a device name in a caller-supplied layout and enables the positive button
 * only while the validator accepts the text. Unlike the other dialogs, newInstance passes every
 * argument through, so the caller picks layout, strings, keyboard and initial button state.
 * bindViews then hides the reset-pin view, sets the name input type and hint and attaches the
 * watcher.
 */
package app.settings.dialog

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import ar.onvideo.R
import app.validation.InputValidator
import app.view.ToastView
import com.melvero.mca.go.common.widgets.edittexts.InputType
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

class FriendlyNameDialog : AbstractConfirmDialog<ToastView>() {

    companion object {

        @JvmStatic
        fun newInstance(
                view: Int,
                title: Int,
                message: Int,
                positiveButton: Int,
                negativeButton: Int,
                showKeyboard: Boolean,
                enablePositiveButton: Boolean
        ): FriendlyNameDialog {
            val friendlyNameDialog = FriendlyNameDialog()

            friendlyNameDialog.arguments = buildArguments(
                    view,
                    title,
                    message,
                    positiveButton,
                    negativeButton,
                    showKeyboard,
                    enablePositiveButton
            )
            return friendlyNameDialog
        }
    }

    private var friendlyNameLayout: PayTVTextInputLayout? = null

    /**
     * Looked up from Koin only when the first keystroke arrives.
     */
    private val presenter: InputValidator by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<InputValidator>(InputValidator::class, null, null)
    }

    override fun bindViews() {
        // Hide reset pin button
        dialog?.findViewById<DecoratorTextView>(R.id.reset_pin_text)?.visibility = View.GONE

        // Both lookups use safe calls, so a layout without these ids leaves the dialog with no
        // watcher attached.
        friendlyNameLayout = dialog?.findViewById(R.id.input_text)

        friendlyNameLayout?.let {
            it.setType(InputType.Name)
            it.setHint(R.string.pref_friendlyname_hint)
            it.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable) = Unit
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // No error text is shown for an invalid name; only the button state changes.
                    if (presenter.isDeviceNameValid(s.toString())) {
                        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true)
                    } else {
                        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                    }
                }
            })
        }
    }

    override fun onPositiveAction() {
        // An absent layout or text sends an empty string to the listener.
        getListener()?.showToast(friendlyNameLayout?.text.orEmpty())
    }

    override fun onNegativeAction() {
        getListener()?.onCancel()
    }
}
