package app.purchase.usecase

import app.error.ApiException
import app.purchase.PurchaseDialogItem
import app.tuple.Result
import com.melvero.mca.gvpclient.model.PurchaseResponse

/**
 * Create purchase with pin and voucher use case
 *
 */
interface CreatePurchaseWithPinAndVoucherUseCase {
    /**
     * Create purchase with pin and voucher
     *
     * @param purchaseItem
     * @param pin
     * @param voucher
     * @param isValidVoucher
     * @return
     */
    suspend fun createPurchaseWithPinAndVoucher(purchaseItem: PurchaseDialogItem, pin: String, voucher:String, isValidVoucher:Boolean): Result<out ApiException, PurchaseResponse>
}
