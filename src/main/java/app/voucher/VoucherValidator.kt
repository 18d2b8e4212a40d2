package app.voucher

import app.purchase.PurchaseDialogItem
import app.purchase2.PurchaseState

/**
 * Valida un voucher de compra y devuelve el estado de compra resultante ([PurchaseState]).
 */
interface VoucherValidator {

    /** Comprueba el voucher introducido para el ítem de compra indicado. */
    suspend fun validateVoucher(purchaseItem: PurchaseDialogItem, voucher: String): PurchaseState
}
