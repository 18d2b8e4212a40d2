/*
 * Wraps authenticated calls to a product-purchase data source. Each public method first gets a
 * Session from loadAuthentication. On success it passes that session and the request arguments to
 * networkDataSource and converts the reply with toResult. On failure it returns the authentication
 * failure unchanged. The purchase path also checks the PIN before any call and calls
 * userRepository.resetPin on every branch.
 */
package app.purchase4

import app.auth.AuthRepository
import app.datasource.ProductPurchaseDataSource
import app.error.ApiException
import app.res.Session
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.PaymentMethod
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The network work is moved onto ioDispatcher. userRepository is used only for resetPin inside
 * purchase.
 */
class PurchaseRepositoryImpl(private val userRepository: UserRepository, private val authenticationRepository: AuthRepository, private val networkDataSource: ProductPurchaseDataSource, private val ioDispatcher: CoroutineContext) : PurchaseRepository {
    override suspend fun getPaymentMethods(productId: Long): Result<ApiException, List<PaymentMethod>> = withContext(ioDispatcher) {
        loadAuthentication().let { result ->
            when(result) {
                is Result.Success -> networkDataSource.getPaymentMethods(result.value, productId).toResult()
                is Result.Failure   -> result
            }
        }
    }.apply{
        // Because apply follows withContext, the result is logged after execution returns to the
        // caller's context.
        log("getPaymentMethods: $this")
    }
    override suspend fun purchase(
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String,
        voucherCode: String
    ): Result<ApiException, PurchaseResponse> {
        // The PIN is checked before a session is fetched, so an empty or short PIN never reaches
        // the network. For example, "12" has length 2, fails the length check and yields a failure
        // with code 902.
        return withContext(ioDispatcher) {
            (if (pin.isEmpty()){
                (Result.failure(ApiException("Invalid Empty Pin", 901)))
                    .also {
                        // Resetting on the empty-PIN failure too means no branch of purchase skips
                        // the reset.
                        userRepository.resetPin()
                    }
            }else if (pin.length < 4){
                (Result.failure(ApiException("Invalid Pin", 902)))
                    .also {
                        userRepository.resetPin()
                    }
            }else{
            // Only a PIN of four or more characters gets here. The reset below runs after either
            // the network reply or the authentication failure.
            loadAuthentication().let { result ->
                when(result) {
                    is Result.Success -> networkDataSource.purchaseProduct(
                        result.value,
                        productId,
                        pricingModelId,
                        paymentType,
                        productType,
                        pin,
                        voucherCode
                    ).toResult()
                    is Result.Failure -> result
                }
            }.also {
                userRepository.resetPin()
            }
            }).apply{
                // Logs whichever of the three branch results was produced, still on ioDispatcher.
                log("purchase: $this")
            }
        }
    }
    override suspend fun cancelProduct(
        productId: Long,
        productType: ProductType,
        pin: String?
    ): Result<ApiException, CancelProduct> {
        // Here the PIN is nullable and is forwarded as given, with no check or reset, and the
        // result is not logged.
        return withContext(ioDispatcher){
            loadAuthentication().let { result ->
                when(result) {
                    is Result.Success -> {
                        networkDataSource.cancelProduct(result.value, productId, productType, pin).toResult()
                    }
                    is Result.Failure -> {
                        result
                    }
                }
            }
        }
    }
    override suspend fun getPricingModels(productId: Long,productType: ProductType): Result<ApiException, List<PricingModel>> = withContext(ioDispatcher) {
        loadAuthentication().let { result ->
            when(result) {
                is Result.Success -> networkDataSource.getPricingModels(result.value, productId, productType).toResult()
                is Result.Failure   -> result
            }
        }
    }.apply{
        log("getPricingModels: $this")
    }
    override suspend fun getVoucher(
        voucherCode: String,
        productId: Long,
        pricingModelId: Long,
        productType: ProductType
    ): Result<ApiException, Voucher> = withContext(ioDispatcher) {
        // The log call sits inside withContext, so the voucher result is logged on ioDispatcher.
        loadAuthentication().let { result ->
            when(result) {
                is Result.Success -> networkDataSource.applyVoucher(result.value, voucherCode, productId, pricingModelId, productType).toResult()
                is Result.Failure   -> result
            }
        }.apply {
            log("getVoucher: $this")
        }
    }
    override suspend fun purchaseWithoutVoucher(
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String?
    ): Result<ApiException, PurchaseResponse> {
        // There is no withContext here, so this runs in the caller's context. The voucher code is
        // passed as null and the PIN is forwarded unchecked.
        return loadAuthentication().let { result ->
            when(result) {
                is Result.Success -> networkDataSource.purchaseProduct(result.value, productId, pricingModelId, paymentType, productType, pin, null ).toResult()
                is Result.Failure -> result
            }
        }.apply {
            log("purchaseWithoutVoucher: $this")
        }
    }
    //AUTH
    suspend fun loadAuthentication(): Result<ApiException, Session> {
        // The repository methods get their session only through this. Callers hand a Failure back
        // as their own result, since both sides use ApiException as the error type.
        return authenticationRepository.fetchSession()
    }

    private fun log(message: String) = Timber.d(message)

    companion object
}
