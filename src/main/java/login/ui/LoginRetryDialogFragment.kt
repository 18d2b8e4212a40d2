/*
 * Shows a full-screen retry dialog for login. The host activity becomes the listener if it
 * implements LoginRetryDialogListener. Clicking retry selects the button and calls onRetry, and
 * further clicks are ignored until the host calls deselect. The back key calls onCancel and
 * dismisses the dialog.
 */
package login.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.norvaren.BaseBindingFragment
import app.ui.binding.FragmentLoginRetryBinding
import org.koin.ext.getFullName

class LoginRetryDialogFragment : BaseBindingFragment<FragmentLoginRetryBinding>() {

    companion object {
        private val TAG = LoginRetryDialogFragment::class.getFullName()

        fun getTag(): String = TAG

        fun newInstance(): LoginRetryDialogFragment = LoginRetryDialogFragment()
    }

    /**
     * Stays null when the host activity does not implement the interface, and every callback is
     * then skipped.
     */
    private var listener: LoginRetryDialogListener? = null

    /**
     * The button's selected state guards against repeated retries: while it is selected, clicks do
     * nothing.
     */
    fun select() {
        binding.retryButton.isSelected = true
    }

    fun deselect() {
        binding.retryButton.isSelected = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity.let { activity ->
            if (null != activity && activity is LoginRetryDialogListener) {
                listener = activity
            }
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The dialog itself is passed alongside the DialogInterface so onDialogKey can dismiss it.
        dialog.setOnKeyListener { di, i, event -> onDialogKey(dialog,  di, i, event) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return onCreateViewBinding(FragmentLoginRetryBinding.inflate(inflater, container, false))
    }

    override fun onResume() {
        val window = dialog?.window
        if (window != null) {
            // Widens the window to full screen on each resume.
            window.attributes = dialog?.window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            retryButton.run {
                setLoginRetryButton()
                setOnClickListener { onConfirmClick(it) }
            }
        }
    }

    interface LoginRetryDialogListener {
        fun onRetry()
        fun onCancel()
    }

    private fun isCancelKey(keyCode: Int) = KeyEvent.KEYCODE_BACK == keyCode

    /**
     * Only the key code is checked, not the action, so any back event counts. It returns true to
     * consume back, and other keys return false.
     */
    private fun onDialogKey(dialog: Dialog, dialoginterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (isCancelKey(keyCode)) {
            listener?.onCancel()
            dialog.dismiss()
        }
        return isCancelKey(keyCode)
    }

    private fun onConfirmClick(view: View) {
        if (!view.isSelected) {
            select()
            listener?.onRetry()
        }
    }
}
