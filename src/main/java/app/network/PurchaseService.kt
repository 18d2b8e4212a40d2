package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.PaymentMethod
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface PurchaseService {

    /**
     * Each call here takes one params map and wraps its result in BaseResponse.
     */
    @e00.f_2("PurchaseService.svc/CancelProduct")
    suspend fun cancelProduct(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<CancelProduct>>

    @e00.f_2("PurchaseService.svc/CreatePurchase")
    suspend fun createPurchase(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<PurchaseResponse>>

    /**
     * Returns a Voucher model rather than a Boolean.
     */
    @e00.f_2("PurchaseService.svc/ValidateVoucher")
    suspend fun validateVoucher(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Voucher>>

    @e00.f_2("PurchaseService.svc/GetAvailablePricingModels")
    suspend fun getAvailablePricingModels(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<List<PricingModel>>>

    @e00.f_2("PurchaseService.svc/GetAvailablePaymentMethods")
    suspend fun getAvailablePaymentMethods(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<List<PaymentMethod>>>
}
