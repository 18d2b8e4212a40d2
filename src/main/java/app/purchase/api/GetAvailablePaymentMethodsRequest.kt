/*
 * Describes the call that lists the payment methods for one product: its endpoint path, the
 * service method invoked with get(), and the single productId query parameter, which is written as
 * a decimal string.
 */
package app.purchase.api

import app.network.GvpRequest
import app.network.PurchaseService
import retrofit2.Response
import com.melvero.mca.gvpclient.model.PaymentMethod
import com.melvero.mca.gvpclient.model.common.BaseResponse

class GetAvailablePaymentMethodsRequest(
    private val uniApiRetrofitService: PurchaseService
) : GvpRequest<List<PaymentMethod>>() {

    override fun getEndpoint(): String {
        return "PurchaseService.svc/GetAvailablePaymentMethods"
    }

    override suspend fun fetchResponse(): Response<BaseResponse<List<PaymentMethod>>> {
        return uniApiRetrofitService.getAvailablePaymentMethods(get())
    }

    fun fillParams(productId: Long) {
        queryParams.apply {
            put("productId", productId.toString())
        }
    }

}
