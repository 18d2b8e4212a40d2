/*
 * Drives the purchase dialog's PIN and voucher flow. UI events either validate a voucher or create
 * a purchase inside launch, and each result is posted to a PurchaseState LiveData. handleState
 * then maps that state onto the dialog model. The dialog model supplies the PIN, the voucher code
 * and the applied flag, and it shows errors, loading and confirmation. A voucher is validated only
 * while none is applied, and an accepted voucher also writes its name into the item's analytics
 * content.
 */
package purchase.dialog

import androidx.lifecycle.MutableLiveData
import app.error.ApiException
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.purchase.PurchaseDialogItem
import app.purchase.ui.PurchaseViewModel
import app.purchase.usecase.CreatePurchaseWithPinAndVoucherUseCase
import app.purchase2.PurchaseState
import app.purchase3.PurchaseTextFormatter
import app.tuple.Result
import app.voucher.VoucherValidator
import ar.onvideo.R
import viewmodel.BaseViewModel

/**
 * Holds the logic of the purchase dialog: PIN and voucher handling and the purchase itself.
 */
class PurchaseDialogViewModel(
    private val purchaseItem: PurchaseDialogItem,
    private val validateVoucherUseCase: VoucherValidator,
    private val createPurchaseWithPinOrVoucherUseCase: CreatePurchaseWithPinAndVoucherUseCase,
    private val purchaseDialogUtils: PurchaseTextFormatter
) : BaseViewModel() {

    /**
     * Private backing store; state returns this same instance, so writes through either name reach
     * the same observers.
     */
    private var stateLiveData = MutableLiveData<PurchaseState>()

    val state: MutableLiveData<PurchaseState>
        get() = stateLiveData

    /**
     * Dialog model built from the purchase item. It can only be replaced inside this class, and
     * every PIN, voucher, loading and confirm change goes through it.
     */
    var dialog = PurchaseViewModel(purchaseItem)
        private set

    /**
     * Reads the last posted state and pushes it into the dialog. Any other state, including
     * Success, Failure, Pending and Complete, leaves the dialog untouched.
     */
    private fun handleState() {
        val currentState = stateLiveData.value

        when (currentState) {
            is PurchaseState.Error -> {
                dialog.setPinError(currentState.errorMsg)
            }
            is PurchaseState.ErrorMessage -> {
                dialog.setVoucherError(currentState.errorMsg)
            }
            is PurchaseState.VoucherReceived -> {
                val voucher = currentState.voucher

                // A null voucher fails this check and goes to applyVoucherWithPrice; only a
                // finalPrice of exactly 0f takes applyVoucher.
                if (voucher?.finalPrice == 0f) {
                    dialog.applyVoucher(voucher)
                } else {
                    dialog.applyVoucherWithPrice(voucher)
                }

                // Records the voucher name in the item's analytics content, or an empty string
                // when the voucher or its name is null.
                val analyticsContent = purchaseItem.analyticsGlobalContent
                analyticsContent.voucherName = voucher?.voucherName ?: ""
            }
            else -> stateLiveData.value.toString()
        }
    }

    fun showLoading() {
        PayTvLogger.debug("showLoading")
        // Only posts Idle to observers; the dialog's own loading indicator is not touched here.
        this.stateLiveData.setValue(PurchaseState.Idle)
    }

    /**
     * Method to clear out errors when the text changes in the dialog
     */
    fun onVoucherTextBeforeChanged(
        voucher: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        PayTvLogger.debug("onVoucherTextBeforeChanged")
        // Only the PIN error is cleared here; the voucher error is cleared in
        // onVoucherTextChangedCommit.
        dialog.clearPinError()
    }

    /**
     * Main event when the purchase button has been clicked in the dialog, this is fired
     * to initiate a purchase with the PIN or Voucher present in the Dialog view
     */
    fun onPurchaseClicked() {
        PayTvLogger.debug("onPurchaseClicked Started")
        // Confirmation is shown and Pending is posted before launch is called, so observers see
        // the purchase in progress first.
        dialog.showConfirm()
        stateLiveData.setValue(PurchaseState.Pending)
        launch {
            PayTvLogger.debug("onPurchaseClicked - coroutine started")
            // Missing LiveData values fall back to an empty PIN, an empty voucher code and not
            // applied.
            val pin = dialog.getPin().value ?: ""
            val voucher = dialog.getProductName().value ?: ""
            val applied = dialog.getVoucherApplied().value ?: false

            val result = createPurchaseWithPinOrVoucherUseCase.createPurchaseWithPinAndVoucher(
                purchaseItem,
                pin,
                voucher,
                applied
            )

            when (result) {
                is Result.Success -> {
                    PayTvLogger.debug("onPurchaseClicked - Success ${result.value}")
                    state.setValue(PurchaseState.Success(result.value))
                }

                is Result.Failure -> {
                    val error = result.value as ApiException
                    PayTvLogger.debug("onPurchaseClicked - error ${error.message}")

                    // Maps the error code to a state. Code 62 keeps the exception's own message
                    // and the exception, and 901 and 902 use the empty-PIN and invalid-PIN strings
                    // without it. Any other code becomes a Failure carrying the message and the
                    // exception.
                    state.setValue(
                        when (error.throwableCode) {
                            ERROR_CODE_PIN_INVALID_PARENTAUTH -> {
                                PurchaseState.Error(
                                    error.localizedMessage ?: "",
                                    error
                                )
                            }
                            ERROR_CODE_PIN_EMPTY -> {
                                PurchaseState.Error(LocalizedText.getFormattedString(R.string.error_empty_pin))
                            }
                            ERROR_CODE_PIN_INVALID -> {
                                PurchaseState.Error(LocalizedText.getFormattedString(R.string.error_invalid_pin))
                            }
                            else -> {
                                PurchaseState.Failure(
                                    error.localizedMessage ?: "",
                                    error
                                )
                            }
                        }
                    )
                }
            }

            // Runs after the state is posted, so an Error from the PIN codes reaches the dialog as
            // a PIN error.
            handleState()

            // Hidden only after the result is handled, on success and failure alike.
            dialog.hideConfirm()
        }
        PayTvLogger.debug("onPurchaseClicked Finished")
    }

    fun onDialogDismissed() {
        PayTvLogger.debug("onDialogDismissed")
        dialog.reset()
    }

    /**
     * Called when the voucher text changes; clears the voucher error and validates
     * the voucher when the new code is valid
     */
    fun onVoucherTextChangedCommit(
        voucher: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        PayTvLogger.debug("onVoucherTextChangedCommit")
        val currentVoucher = dialog.getProductName().value

        PayTvLogger.debug("onVoucherTextChangedCommit - $voucher, $currentVoucher")

        dialog.clearVoucherError()

        // Validates only when the inserted count differs from the replaced count. Typing one
        // character (before 0, count 1) proceeds, while replacing one character with one (before
        // 1, count 1) skips validation.
        if (count != before) {
            val isVoucherValid = purchaseDialogUtils.isVoucherCodeValid(voucher.toString())
            if (isVoucherValid) {
                // Stores the accepted code in the dialog, because validateVoucher reads it from
                // there.
                dialog.getProductName().setValue(voucher.toString())
                validateVoucher()
            }
        }
    }

    fun validateVoucher() {
        PayTvLogger.debug("validateVoucher")

        if (dialog.getVoucherApplied().value == true) {
            // Don't allow to apply two voucher
            return
        }

        // Shows loading and posts Complete before the request; the launched block then overwrites
        // Complete with the validator's result.
        dialog.showLoading()
        stateLiveData.setValue(PurchaseState.Complete)

        launch {
            PayTvLogger.debug("validateVoucher - coroutine started")
            PayTvLogger.debug(
                "validateVoucher - not pending, let's retrieve voucher - ${dialog.getProductName().value}"
            )

            val voucher = dialog.getProductName().value ?: ""
            val validationResult = validateVoucherUseCase.validateVoucher(purchaseItem, voucher)

            // The validator returns a PurchaseState directly, so handleState can apply the voucher
            // or show an ErrorMessage as a voucher error.
            state.setValue(validationResult)

            handleState()

            // Loading is hidden after the state has been applied, whatever the result.
            dialog.hideLoading()
        }
    }

    companion object {
        /**
         * Values compared with ApiException.throwableCode when a purchase fails.
         */
        private const val ERROR_CODE_PIN_INVALID_PARENTAUTH = 62
        private const val ERROR_CODE_PIN_EMPTY = 901
        private const val ERROR_CODE_PIN_INVALID = 902
    }
}
