/*
 * Models purchase states as a sealed set, so a when over it can list every case without else.
 * Stateless cases are singleton objects, while the classes carry an error text, an ApiException, a
 * PurchaseResponse or a nullable Voucher.
 */
package app.purchase2

import app.error.ApiException
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.Voucher

sealed class PurchaseState {
    object Idle : PurchaseState()
    object Pending : PurchaseState()
    class Error(val errorMsg: String, val exception: ApiException? = null) : PurchaseState()
    class Success(val purchaseResponse: PurchaseResponse) : PurchaseState()
    /**
     * Only exception can be read from outside, because errorMsg is private.
     */
    class Failure(private val errorMsg: String, val exception: ApiException) : PurchaseState()
    class ErrorMessage(val errorMsg: String) : PurchaseState()
    class VoucherReceived(val voucher: Voucher?) : PurchaseState()
    object Complete : PurchaseState()
}
