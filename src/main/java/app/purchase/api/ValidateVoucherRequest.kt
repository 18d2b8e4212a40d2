/*
 * Describes the voucher-validation call: its endpoint path, the service method invoked with get(),
 * and fillParams, which writes the voucher code together with the product, pricing model and
 * product type it applies to.
 */
package app.purchase.api

import app.network.GvpRequest
import app.network.PurchaseService
import retrofit2.Response
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.ProductType

class ValidateVoucherRequest(
    private val uniApiRetrofitService: PurchaseService
) : GvpRequest<Voucher>() {

    override fun getEndpoint(): String = "PurchaseService.svc/ValidateVoucher"

    override suspend fun fetchResponse(): Response<BaseResponse<Voucher>>
        = uniApiRetrofitService.validateVoucher(get())

    fun fillParams(voucherCode: String, productId: Long, pricingModelId: Long, productType: ProductType) {
        queryParams.apply {
            // Unlike in purchase creation, the voucher code is required here and is always
            // written.
            put("voucherCode", voucherCode)
            put("productId", productId.toString())
            put("pricingModelId", pricingModelId.toString())
            put("productType", productType.value.toString())
        }
    }

}
