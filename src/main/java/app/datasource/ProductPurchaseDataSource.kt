package app.datasource

import app.error.ApiException
import app.res.Session
import arrow.core.Either
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.PaymentMethod
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType

/**
 * DataSource interface used to define the methods to execute API calls to purchase a product.
 */
interface ProductPurchaseDataSource {

    /**
     * Get the pricing models of a product.
     *
     * @param gvpSession The user's session.
     * @param productId the id of the product.
     * @param productType the type of the product.
     * @return List of Pricing Models.
     */
    suspend fun getPricingModels(
        gvpSession: Session,
        productId: Long,
        productType: ProductType
    ): Either<ApiException, List<PricingModel>>


    /**
     * Get a list of payment methods supported for a product.
     *
     * @param gvpSession The user's session.
     * @param productId the id of the product.
     * @return List of payment methods supported.
     */
    suspend fun getPaymentMethods(
        gvpSession: Session,
        productId: Long
    ): Either<ApiException, List<PaymentMethod>>


    /**
     * Applies a coupon code and retrieve the details.
     *
     * @param gvpSession The user's session.
     * @param voucherCode the coupon code.
     * @param productId the id of the product.
     * @param pricingModelId the id of the PricingModel assigned to the Product.
     * @param productType the type of the product.

     * @return Applied [Voucher].
     */
    suspend fun applyVoucher(
        gvpSession: Session,
        voucherCode: String,
        productId: Long,
        pricingModelId: Long,
        productType: ProductType
    ): Either<ApiException, Voucher>

    /**
     * Purchase a product.
     *
     * @param gvpSession The user's session.
     * @param productId the id of the product.
     * @param pricingModelId the id of the PricingModel assigned to the Product.
     * @param paymentType the payment method chosen to purchase the product.
     * @param productType the type of the product.
     * @param pin the pin of the user.
     * @param voucherCode the coupon code.
     * @return receipt of the purchase.
     */
    suspend fun purchaseProduct(
        gvpSession: Session,
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String?,
        voucherCode: String?,
    ): Either<ApiException, PurchaseResponse>


    /**
     * Cancel the subscription to a product.
     *
     * @param gvpSession The user's session.
     * @param productId The id of the product.
     * @param productType The type of the product.
     * @param pin the pin of the user.
     */
    suspend fun cancelProduct(
        gvpSession: Session,
        productId: Long,
        productType: ProductType,
        pin: String?
    ): Either<ApiException, CancelProduct>
}
