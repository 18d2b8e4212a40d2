/*
 * Declares the suspending calls of the purchase flow: listing payment methods and pricing models
 * for a product, checking a voucher, buying with or without one, and cancelling. Every call
 * returns a Result that holds either an ApiException or the response model, so callers handle
 * failures as values.
 */
package app.purchase4

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.PaymentMethod
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType

interface PurchaseRepository {

    suspend fun getPaymentMethods(productId: Long): Result<ApiException, out List<PaymentMethod>>

    /**
     * Takes a non-null pin and a voucher code, unlike purchaseWithoutVoucher below, where the pin
     * may be null.
     */
    suspend fun purchase(productId: Long, pricingModelId: Long, paymentType: PaymentType, productType: ProductType, pin: String, voucherCode: String): Result<ApiException, PurchaseResponse>

    /**
     * The pin is nullable here, so a cancellation can be requested without one.
     */
    suspend fun cancelProduct(productId: Long, productType: ProductType, pin: String?): Result<ApiException, CancelProduct>

    suspend fun getPricingModels(productId: Long, productType: ProductType): Result<ApiException, out List<PricingModel>>

    /**
     * Looks the voucher up for a specific product and pricing model, so the same code can be
     * checked against different offers.
     */
    suspend fun getVoucher(voucherCode: String, productId: Long, pricingModelId: Long, productType: ProductType): Result<ApiException, Voucher>

    suspend fun purchaseWithoutVoucher(productId: Long, pricingModelId: Long, paymentType: PaymentType, productType: ProductType, pin: String?): Result<ApiException, PurchaseResponse>
}
