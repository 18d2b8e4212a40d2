/*
 * Declares five Retrofit GET calls to PurchaseService.svc, covering product cancellation, purchase
 * creation, voucher validation and the listing of pricing models and payment methods. Each sends
 * its arguments only as query parameters from one map and returns its model wrapped in
 * BaseResponse inside a Retrofit Response.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.PaymentMethod
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface PurchaseService {

    @retrofit2.http.GET("PurchaseService.svc/CancelProduct")
    suspend fun cancelProduct(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<CancelProduct>>

    /**
     * Purchase creation also goes over GET, so its arguments appear in the request URL rather than
     * in a body.
     */
    @retrofit2.http.GET("PurchaseService.svc/CreatePurchase")
    suspend fun createPurchase(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<PurchaseResponse>>

    @retrofit2.http.GET("PurchaseService.svc/ValidateVoucher")
    suspend fun validateVoucher(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Voucher>>

    @retrofit2.http.GET("PurchaseService.svc/GetAvailablePricingModels")
    suspend fun getAvailablePricingModels(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<List<PricingModel>>>

    @retrofit2.http.GET("PurchaseService.svc/GetAvailablePaymentMethods")
    suspend fun getAvailablePaymentMethods(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<List<PaymentMethod>>>
}
