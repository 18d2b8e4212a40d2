package app.purchase.usecase

import app.error.ApiException
import app.log2.PayTvLogger
import app.purchase.PurchaseDialogItem
import app.purchase4.PurchaseRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.PurchaseResponse

/**
 * Create purchase with pin and voucher use case impl
 *
 * @property purchaseRepository
 */
class CreatePurchaseWithPinAndVoucherUseCaseImpl(
    private val purchaseRepository: PurchaseRepository
):CreatePurchaseWithPinAndVoucherUseCase {
    /**
     * Create purchase with pin and voucher
     *
     * @param purchaseItem
     * @param pin
     * @param voucher
     * @param isValidVoucher
     * @return
     */
    override suspend fun createPurchaseWithPinAndVoucher(
        purchaseItem: PurchaseDialogItem,
        pin: String,
        voucher: String,
        isValidVoucher:Boolean
    ): Result<out ApiException, PurchaseResponse> {
        PayTvLogger.also {
            purchaseItem.toString()
        }
        // The code is sent only when isValidVoucher is true. Otherwise an empty string goes to the
        // repository, so an unvalidated code never reaches it.
        return purchaseRepository.purchase(
            productId = purchaseItem.id,
            pricingModelId = purchaseItem.priceItemId,
            paymentType = purchaseItem.paymentType,
            productType = purchaseItem.productType,
            pin = pin,
            voucherCode = if (isValidVoucher){voucher}else{""}
        ).also { response ->
            PayTvLogger.also {
                response.toString()

            }
        }
    }
}
