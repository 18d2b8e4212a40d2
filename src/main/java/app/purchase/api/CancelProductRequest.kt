/*
 * Describes the cancel-product call: its endpoint path, the service method that performs it, and
 * the query parameters it sends.
 */
package app.purchase.api

import app.network.GvpRequest
import app.network.PurchaseService
import retrofit2.Response
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.ProductType

class CancelProductRequest(
    private val uniApiRetrofitService: PurchaseService
) : GvpRequest<CancelProduct>() {

    override fun getEndpoint(): String = "PurchaseService.svc/CancelProduct"

    override suspend fun fetchResponse(): Response<BaseResponse<CancelProduct>> =
        uniApiRetrofitService.cancelProduct(get())

    fun fillParams(productId: Long, productType: ProductType, pin: String?) {
        queryParams.apply {
            put("productId", productId.toString())
            // The key here is productTypeId, as for pricing models, whereas purchase creation and
            // voucher validation send productType.
            put("productTypeId", productType.value.toString())
            // A null pin leaves the pin key unwritten.
            pin?.let {
                put("pin", pin)
            }
        }
    }

}
