/*
 * Wraps a set of purchase-related remote calls so that each one returns an Either instead of a
 * Result. Each method follows the same sequence. It asks Koin for a request object, gives it the
 * session, and fills in the call's parameters. It then suspends on getData and maps Result.Success
 * to Either.right and Result.Failure to Either.left. The class keeps no state of its own between
 * calls.
 */
package app.datasource

import app.error.ApiException
import app.purchase.api.CancelProductRequest
import app.purchase.api.CreatePurchaseRequest
import app.purchase.api.GetAvailablePaymentMethodsRequest
import app.purchase.api.GetAvailablePricingModelsRequest
import app.purchase.api.ValidateVoucherRequest
import app.res.Session
import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.PaymentMethod
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.SimpleItem
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType
import org.koin.core.KoinComponent

/**
 * KoinComponent supplies the getKoin() used by every method to resolve its request type at call
 * time.
 */
class UniApiPurchaseNetworkDataSourceImpl : ProductPurchaseDataSource, KoinComponent {

    override suspend fun purchaseProduct(
        gvpSession: Session,
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String?,
        voucherCode: String?
    ): Either<ApiException, PurchaseResponse> {

        // The request is looked up on each call and kept in a local, not a field, so this class
        // never holds a request between purchases.
        val request = getKoin().get<CreatePurchaseRequest>()
        request.setSession(gvpSession)
        // pin and voucherCode are nullable and are passed through unchanged, so a purchase without
        // a PIN or voucher simply forwards nulls.
        request.fillParams(productId, pricingModelId, paymentType, productType, pin, voucherCode)
        val result = request.getData()
        // The when has no else branch, yet it is used as a value; this compiles only because
        // Success and Failure cover every Result case.
        val resultOut = when (result) {
            is Result.Success -> {
                val response = result.value

                response.content.toString()

                SimpleItem.compact(response.content.product)

                // Only response.content reaches the caller; the rest of the response wrapper is
                // dropped.
                Either.right(response.content)
            }
            is Result.Failure -> {
                val apiException = result.value
                apiException.toString()
                // The ApiException from the failed request is returned as is, with no wrapping or
                // translation.
                Either.left(apiException)
            }
        }
        return resultOut
    }

    override suspend fun cancelProduct(
        gvpSession: Session,
        productId: Long,
        productType: ProductType,
        pin: String?
    ): Either<ApiException, CancelProduct> {
        val request = getKoin().get<CancelProductRequest>()
        request.setSession(gvpSession)
        // The PIN is forwarded here as well, so cancellation takes the same optional PIN that
        // purchasing does.
        request.fillParams(productId, productType, pin)
        val result = request.getData()
        val resultOut = when (result) {
            is Result.Success -> {
                val response = result.value
                response.content.toString()
                Either.right(response.content)
            }
            is Result.Failure -> {
                val apiException = result.value
                apiException.toString()
                Either.left(apiException)
            }
        }
        return resultOut
    }

    override suspend fun getPricingModels(
        gvpSession: Session,
        productId: Long,
        productType: ProductType
    ): Either<ApiException, List<PricingModel>> {
        val request = getKoin().get<GetAvailablePricingModelsRequest>()
        request.setSession(gvpSession)
        // Pricing models are requested per product and product type, and the list comes back
        // unfiltered on success.
        request.fillParams(productId, productType)
        val result = request.getData()
        val resultOut = when (result) {
            is Result.Success -> {
                val response = result.value
                response.content.toString()
                Either.right(response.content)
            }
            is Result.Failure -> {
                val apiException = result.value
                apiException.toString()
                Either.left(apiException)
            }
        }
        return resultOut
    }

    override suspend fun getPaymentMethods(
        gvpSession: Session,
        productId: Long
    ): Either<ApiException, List<PaymentMethod>> {
        val request = getKoin().get<GetAvailablePaymentMethodsRequest>()
        request.setSession(gvpSession)
        // Unlike the other calls, payment methods are looked up by product id alone.
        request.fillParams(productId)
        val result = request.getData()
        val resultOut = when (result) {
            is Result.Success -> {
                val response = result.value
                response.content.toString()
                Either.right(response.content)
            }
            is Result.Failure -> {
                val apiException = result.value
                apiException.toString()
                Either.left(apiException)
            }
        }
        return resultOut
    }

    override suspend fun applyVoucher(
        gvpSession: Session,
        voucherCode: String,
        productId: Long,
        pricingModelId: Long,
        productType: ProductType
    ): Either<ApiException, Voucher> {
        val request = getKoin().get<ValidateVoucherRequest>()
        request.setSession(gvpSession)
        // The voucher is checked against one specific product, pricing model and product type.
        request.fillParams(voucherCode, productId, pricingModelId, productType)
        val result = request.getData()
        return when (result) {
            is Result.Success -> Either.right(
                result.value.content ?: return Either.left(ApiException("voucher is null"))
            )
            // The failure is handed on unchanged
            is Result.Failure -> {
                result.toString()
                // The Left holds result.value, the ApiException, rather than the Failure wrapper
                // around it.
                Either.left(result.value)
            }
        }
    }
}
