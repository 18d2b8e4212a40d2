/*
 * Shows a loading dialog whose message and cancelability are packed into arguments by newInstance
 * and applied once the view exists. Cancel events go to a registered listener, and the default
 * dialog cancel handling runs when none is set.
 */
package app.norvaren

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.onvideo.R
import app.ui.binding.LoadingDialogBinding
import listeners.LoadingCancelListener
import app.log2.PayTvLogger

/**
 * DialogFragment used when loading data is possible
 * Allows configuration of custom message and canceling
 */
class LoadingDialogFragment : BaseBindingFragment<LoadingDialogBinding>() {

    companion object {
        private val TAG = LoadingDialogFragment::class.java.simpleName

        /**
         * Arguments survive fragment recreation. A null message leaves the layout's own text
         * unchanged.
         */
        fun newInstance(message: String?, isCancelable: Boolean) =
            LoadingDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(MESSAGE_KEY, message)
                    putBoolean(CANCELABLE_KEY, isCancelable)
                }
            }

        private const val MESSAGE_KEY = "message"
        private const val CANCELABLE_KEY = "isCancelable"
    }

    private var listener: LoadingCancelListener? = null

    fun setListener(listener: LoadingCancelListener) {
        this.listener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        PayTvLogger.run {
            // With no listener set, the default DialogFragment cancel handling runs instead.
            listener?.onCancel() ?: super.onCancel(dialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LoadingCustomThemeNoTitleTranslucentBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded, and the inflated binding's root is returned and
        // stored so binding works until onDestroyView.
        super.onCreateView(inflater, container, savedInstanceState)
        val loadingDialogBinding = LoadingDialogBinding.inflate(inflater, container, false)
        return onCreateViewBinding(loadingDialogBinding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            getString(MESSAGE_KEY)?.run { binding.loadingText.text = this }
            // A missing key reads as false, so the dialog is not cancelable unless newInstance
            // passed true.
            isCancelable = getBoolean(CANCELABLE_KEY)
        }
    }

}
