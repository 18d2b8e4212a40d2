/*
 * Keeps the observable state of a purchase dialog for one PurchaseDialogItem in separate
 * MutableLiveData holders, each seeded at construction. Callers observe them through the getters
 * and change them with the show, hide, apply, set and clear methods. The apply methods reformat
 * the voucher text and price through the formatter, and they also write into the item's analytics
 * content. All writes use value, which LiveData allows only on the main thread.
 */
package app.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.SessionFacade
import app.purchase.PurchaseDialogItem
import app.purchase3.PurchaseTextFormatter
import com.melvero.mca.gvpclient.model.Voucher
import org.koin.core.KoinComponent

/**
 * View model
 *
 * @param purchaseItem
 * @property calculator
 * @property loadingVisible
 * @property confirmVisible
 * @property voucherText
 * @property voucherApplied
 * @property voucherEnabled
 * @property itemPrice
 * @property finalPrice
 * @property pin
 * @property pinError
 * @property productName
 * @property voucherError
 */
class PurchaseViewModel(private var purchaseItem: PurchaseDialogItem?) : KoinComponent {

    // resolved lazily through Koin
    private val calculator: PurchaseTextFormatter by lazy(LazyThreadSafetyMode.NONE) {
        // It is lazy, but the finalPrice initializer reads it first, so it resolves during
        // construction. NONE adds no locking.
        getKoin().get(PurchaseTextFormatter::class, null, null)
    }

    private val loadingVisible = MutableLiveData<Boolean>().apply { value = false }
    private val confirmVisible = MutableLiveData<Boolean>().apply { value = false }
    private val voucherText = MutableLiveData<String>().apply { value = "" }
    private val voucherApplied = MutableLiveData<Boolean>().apply { value = false }
    private val voucherEnabled = MutableLiveData<Boolean>().apply { value = SessionFacade.isVoucherEnabled() }
    private val itemPrice = MutableLiveData<String?>().apply { value = purchaseItem?.title }

    private val finalPrice = MutableLiveData<String?>()
        .apply { value = calculator.formatPurchaseSubtitle(purchaseItem, purchaseItem?.price) }

    private val pin = MutableLiveData<String>().apply { value = "" }
    private val pinError = MutableLiveData<String>().apply { value = "" }
    /**
     * Holds the item's voucher field. reset sets it to an empty string, not back to this value.
     */
    private val productName = MutableLiveData<String?>().apply { value = purchaseItem?.voucher }
    private val voucherError = MutableLiveData<String>().apply { value = "" }

    /**
     * Each getter returns the mutable holder itself, so observers can also write to it.
     */
    fun getPin() = pin
    fun getPinError() = pinError
    fun getFinalPrice() = finalPrice
    fun getItemPrice() = itemPrice
    fun getProductName() = productName
    fun getVoucherText() = voucherText
    fun getVoucherError() = voucherError
    fun getConfirmVisible() = confirmVisible
    fun getLoadingVisible() = loadingVisible
    fun getVoucherApplied() = voucherApplied
    fun getVoucherEnabled() = voucherEnabled

    /**
     * Showing confirm also turns loading on, and hideConfirm turns both off.
     */
    fun showConfirm() {
        showLoading()
        confirmVisible.value = true
    }
    fun hideConfirm() {
        hideLoading()
        confirmVisible.value = false
    }
    fun showLoading() { loadingVisible.value = true }
    fun hideLoading() { loadingVisible.value = false }

    /**
     * Leaves finalPrice, itemPrice and both error texts untouched, so a price set by an apply
     * method stays shown after reset.
     */
    fun reset() {
        productName.value = ""
        voucherApplied.value = false
        pin.value = ""
        voucherEnabled.value = SessionFacade.isVoucherEnabled()
        voucherText.value = ""
    }

    fun clearVoucherError() { voucherError.value = "" }
    fun clearPinError() { pinError.value = "" }

    fun applyVoucher(voucher:Voucher?) {
        voucherEnabled.value = false
        voucherApplied.value = true
        voucherText.value = calculator.formatRemainingRedemptions(voucher)
        finalPrice.value = calculator.formatFreePurchaseSubtitle(purchaseItem)
        // When the voucher has a final price, it is converted with toFloat and stored on the
        // shared item's analytics content.
        voucher?.finalPrice?.let { purchaseItem?.analyticsGlobalContent?.price = it.toFloat() }
    }

    fun applyVoucherWithPrice(voucher:Voucher?) {
        voucherEnabled.value = false
        voucherApplied.value = true
        voucherText.value = calculator.formatVoucherDiscount(voucher)
        // Unlike applyVoucher, the subtitle uses the voucher's final price, so a null voucher
        // passes a null price to the formatter.
        finalPrice.value = calculator.formatPurchaseSubtitle(purchaseItem, voucher?.finalPrice)
        voucher?.finalPrice?.let { purchaseItem?.analyticsGlobalContent?.price = it.toFloat() }
    }

    fun setPinError(errorMsg:String) { pinError.value = errorMsg }

    fun setVoucherError(errorVoucher:String) { voucherError.value = errorVoucher }
}
