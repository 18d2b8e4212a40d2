/*
 * Screens a voucher code by length and, when it is long enough, asks PurchaseRepository for it
 * using the item's product id, pricing model and type. The repository Result becomes
 * VoucherReceived or ErrorMessage.
 */
package app.voucher

import ar.onvideo.R
import app.localization.LocalizedText
import app.purchase.PurchaseDialogItem
import app.purchase2.PurchaseState
import app.purchase4.PurchaseRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.Voucher

/**
 * Implementación de [VoucherValidator] que delega en [PurchaseRepository].
 */
class VoucherValidatorImpl(
    private val purchaseRepository: PurchaseRepository,
) : VoucherValidator {

    private suspend fun validateVoucherWithSession(
        purchaseDialogItem: PurchaseDialogItem,
        voucherValue: String,
    ): PurchaseState {
        val result = purchaseRepository.getVoucher(
            voucherCode = voucherValue,
            productId = purchaseDialogItem.id,
            pricingModelId = purchaseDialogItem.priceItemId,
            productType = purchaseDialogItem.productType
        )
        val purchaseState = when (result) {
            is Result.Success -> {
                val voucherResponse: Voucher = result.value
                PurchaseState.VoucherReceived(voucherResponse)
            }
            is Result.Failure -> {
                val message = result.error
                // A failure keeps the exception's localized message, or an empty string when it is
                // null.
                PurchaseState.ErrorMessage(message.localizedMessage ?: "")
            }
        }
        return purchaseState
    }

    override suspend fun validateVoucher(purchaseItem: PurchaseDialogItem, voucher: String): PurchaseState {
        when {
            voucher.isEmpty() -> {
                // An empty code returns an error with an empty text, whereas a short code gets the
                // localized error_voucher text.
                return PurchaseState.ErrorMessage("")
            }

            // Solo se consulta el repositorio con vouchers de al menos 6 caracteres
            voucher.length >= 6 -> {
                // For example, "ABC123" (6 characters) reaches the repository, while "ABC12"
                // returns error_voucher.
                return validateVoucherWithSession(purchaseItem, voucher)
            }

            else -> {
                return PurchaseState.ErrorMessage(
                    LocalizedText.getString2(R.string.error_voucher)
                )
            }
        }
    }
}
