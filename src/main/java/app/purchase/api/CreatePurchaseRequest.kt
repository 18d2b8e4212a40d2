/*
 * Describes the create-purchase call: its endpoint path, the service method invoked with get(),
 * and fillParams, which writes product, pricing model, payment and product type into queryParams.
 */
package app.purchase.api

import app.network.GvpRequest
import app.network.PurchaseService
import retrofit2.Response
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType

class CreatePurchaseRequest(
    private val uniApiRetrofitService: PurchaseService
) : GvpRequest<PurchaseResponse>() {

    override fun getEndpoint(): String {
        return "PurchaseService.svc/CreatePurchase"
    }

    override suspend fun fetchResponse(): Response<BaseResponse<PurchaseResponse>> {
        return uniApiRetrofitService.createPurchase(get())
    }

    fun fillParams(
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String?,
        voucherCode: String?
    ) {
        queryParams.apply {
            // Ids go in as decimal strings, so productId 42 becomes "42"; the enum types send the
            // string form of their value.
            put("productId", productId.toString())
            put("pricingModelId", pricingModelId.toString())
            put("paymentType", paymentType.value.toString())
            put("productType", productType.value.toString())
            // pin and voucherCode are optional, and each is sent only when it is non-null.
            pin?.let {
                put("pin", pin)
            }
            voucherCode?.let {
                put("voucherCode", voucherCode)
            }
        }
    }

}
