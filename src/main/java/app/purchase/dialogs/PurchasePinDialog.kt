/*
 * Runs a dialog with PIN and voucher fields for buying an item, driven by purchase states from a
 * view model built from the serialized item. The companion show method puts the item in the
 * arguments, keeps the callback and item in fields, and shows the dialog under a tag. onCreateView
 * observes the state and maps each one to tracking, callback, spinner and dismiss steps. Focus
 * listeners upper-case the field hints while a field has focus. Leaving the voucher field asks the
 * view model to validate the voucher.
 */
package app.purchase.dialogs

import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.callbacks.DialogCallback
import app.dialogs2.AlertHelper
import app.error.ApiException
import app.extensions.TimeFormatUtils
import app.extensions.hideKeyboardFrom
import app.localization.LocalizedText
import app.norvaren.PinBaseDialogFragment
import app.pin4.setupResetPinText
import app.progress.getIndeterminateDrawable
import app.purchase.PurchaseDialogItem
import app.purchase2.PurchaseState
import purchase2.PurchaseDialogTracker
import app.ui.binding.DialogVoucherPurchaseBinding
import ar.onvideo.R
import com.google.android.material.textfield.TextInputLayout
import com.melvero.mca.gvpclient.model.PurchaseResponse
import java.io.Serializable
import java.util.Locale
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf
import purchase.dialog.PurchaseDialogViewModel

class PurchasePinDialog : PinBaseDialogFragment(true) {
    /**
     * Every instance has the same tag, the class's simple name, so findFragmentByTag in show finds
     * any copy that is already attached.
     */
    private val TAG = PurchasePinDialog::class.java.simpleName

    // The serialized purchase item is handed to the view model as its parameter
    private val viewModel: PurchaseDialogViewModel by lifecycleScope.viewModel(this) {
        // The arguments bundle survives fragment recreation, so the view model gets its parameter
        // again after a restore.
        parametersOf(arguments?.getSerializable("SERIALIZABLE_ITEM"))
    }

    private lateinit var binding: DialogVoucherPurchaseBinding
    /**
     * Both fields are set only in show and are not restored with the fragment, so after recreation
     * they are null and the ?. calls below skip tracking and callbacks.
     */
    private var reloadListener: DialogCallback? = null
    private var purchaseItem: PurchaseDialogItem? = null

    companion object FACTORY {
        // Shows the dialog only when no fragment with the same tag is attached yet
        fun show(fragmentManager: FragmentManager,
                 serializableItem: Serializable,
                 reloadListener: DialogCallback?): PurchasePinDialog {
            val dialogFragment = PurchasePinDialog()
            // A new instance is always built, but if a dialog with this tag is already attached,
            // that instance is returned unshown, with no arguments, listener or item.
            if (fragmentManager.findFragmentByTag(dialogFragment.TAG) == null) {
                dialogFragment.arguments = Bundle().apply {
                    putSerializable("SERIALIZABLE_ITEM", serializableItem)
                }
                dialogFragment.reloadListener = reloadListener
                // The cast throws ClassCastException when serializableItem is not a
                // PurchaseDialogItem, before the dialog is shown.
                dialogFragment.purchaseItem = dialogFragment.arguments?.getSerializable(
                    "SERIALIZABLE_ITEM") as PurchaseDialogItem
                dialogFragment.show(fragmentManager, dialogFragment.TAG)
            }
            return dialogFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogVoucherPurchaseBinding.inflate(inflater, container, false)

        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                // Idle counts as a cancellation: it is tracked as a cancel, onCancel is called on
                // the listener, and the dialog closes.
                PurchaseState.Idle -> {
                    purchaseItem?.let { item -> PurchaseDialogTracker.trackPurchaseCancel(item) }
                    reloadListener?.onCancel()
                    dismiss()
                }
                is PurchaseState.Success -> {
                    reloadListener?.onSuccess()
                    purchaseItem?.let { item ->
                        PurchaseDialogTracker.onPurchaseSucceeded(item, it.purchaseResponse)
                    }
                    showPurchaseConfirmation(it.purchaseResponse)
                    dismiss()
                }
                is PurchaseState.Error -> {
                    purchaseItem?.let { item -> PurchaseDialogTracker.onPurchaseFailed(item, it.exception) }
                    stopPinProgress()
                }
                is PurchaseState.Failure -> {
                    purchaseItem?.let { item -> PurchaseDialogTracker.onPurchaseFailed(item, it.exception) }
                    showErrorDialog(error = it.exception)
                    stopPinProgress()
                }
                // Pending starts the PIN spinner and blocks cancelling until a later state calls
                // stopPinProgress.
                PurchaseState.Pending -> {
                    purchaseItem?.let { item -> PurchaseDialogTracker.confirmPurchase(item) }
                    startPinProgress()
                }
                // Complete shows the voucher spinner without locking cancellation; every unlisted
                // state clears both spinners.
                PurchaseState.Complete -> startVoucherProgress()
                else -> stopPinProgress()
            }
        }

        binding.setPresenter(viewModel)
        // Unlike the state observer, the binding is tied to the fragment's own lifecycle rather
        // than the view's.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupResetPinText(activity, dialog, binding.buttonText)

        binding.pinInputLayout.editText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onPinFocusChanged(v, hasFocus)
        }
        binding.codeInputLayout.editText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onVoucherFocusChanged(v, hasFocus)
        }
    }

    /**
     * The keyboard is hidden and an indeterminate drawable replaces the PIN end icon; it animates
     * only if it implements Animatable. Back and outside touches cannot cancel until
     * stopPinProgress.
     */
    private fun startPinProgress() {
        activity?.hideKeyboardFrom(binding.pinInputLayout)
        binding.pinInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        binding.pinInputLayout.endIconDrawable = binding.pinInputLayout.context?.let {
            it.getIndeterminateDrawable()
        }
        (binding.pinInputLayout.endIconDrawable as? Animatable)?.start()
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Clears the end icons of both fields, so it ends both the PIN and voucher spinners, and
     * allows cancelling again.
     */
    private fun stopPinProgress() {
        binding.pinInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        binding.codeInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        dialog?.setCanceledOnTouchOutside(true)
        isCancelable = true
    }

    /**
     * Unlike the PIN spinner, this one leaves the dialog cancelable.
     */
    private fun startVoucherProgress() {
        activity?.hideKeyboardFrom(binding.codeInputLayout)
        binding.codeInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        binding.codeInputLayout.endIconDrawable = binding.codeInputLayout.context?.let {
            it.getIndeterminateDrawable()
        }
        (binding.codeInputLayout.endIconDrawable as? Animatable)?.start()
    }

    private fun onPinFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.pinInputLayout.hint = LocalizedText.getFormattedString(R.string.pin_code).uppercase(
                Locale.ROOT)
        } else {
            binding.pinInputLayout.hint = LocalizedText.getFormattedString(R.string.pin_code)
        }
    }

    private fun onVoucherFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.codeInputLayout.hint = LocalizedText.getFormattedString(R.string.voucher_code).uppercase(
                Locale.ROOT)
        } else {
            binding.codeInputLayout.hint = LocalizedText.getFormattedString(R.string.voucher_code)
            // Validation runs only when the voucher field loses focus, not on each keystroke.
            viewModel.validateVoucher()
        }
    }

    private fun showErrorDialog(error: ApiException?) {
        // When the error or its localized message is null, the alert body is an empty string.
        AlertHelper.showAlertWithTitle(
                activity,
                LocalizedText.getFormattedString(R.string.generic_error_message),
                error?.localizedMessage ?: String(),
                R.string.dialog_button_retry,
                { di, i -> onRetryClicked(di, i) },
                R.string.dialog_button_cancel,
                { di, i -> onCancelClicked(di, i) },
                false,
                null)
    }

    private fun onRetryClicked(di: DialogInterface, i: Int) {
        // Retry tells the view model first and then closes only the alert, so the purchase dialog
        // stays open for another attempt.
        viewModel.onDialogDismissed()
        di.dismiss()
    }

    private fun onCancelClicked(di: DialogInterface, i: Int) {
        // Cancel closes the whole purchase dialog; the alert's own DialogInterface is not used.
        dismiss()
    }

    private fun showPurchaseConfirmation(response: PurchaseResponse?) {
        // If the response, product, canWatch or expirationDate is missing, the value falls back to
        // 0L.
        val purchaseExpirationDate = response?.product?.canWatch?.expirationDate ?: 0L
        val purchaseExpirationDateMessage =
                LocalizedText.getFormattedString(R.string.dialog_message_confirm_purchase)
        // formatTime gets the value multiplied by 1_000L, so 1_700L becomes 1_700_000L, while
        // formatDayMonthYear gets it unchanged.
        val finalMessage = String.format(
                purchaseExpirationDateMessage,
                TimeFormatUtils.formatDayMonthYear(purchaseExpirationDate),
                TimeFormatUtils.formatTime(purchaseExpirationDate * 1_000L))

        // If the fragment is already detached, the method returns without an alert; the empty
        // lambda means confirming does nothing beyond closing it.
        AlertHelper.showConfirmDialog(
                activity ?: return,
                LocalizedText.getFormattedString(R.string.dialog_title_confirm_purchase),
                finalMessage
        ) { }
    }
}
