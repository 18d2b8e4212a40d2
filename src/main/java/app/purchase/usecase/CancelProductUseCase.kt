package app.purchase.usecase

import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.type.ProductType

/**
 * Cancel product use case
 *
 */
interface CancelProductUseCase {
    /**
     * Cancel product
     *
     * @param productId
     * @param productType
     * @param payload
     * @param listener
     * @param scope
     */
    fun cancelProduct(
        productId: Long,
        productType: ProductType,
        payload: String?,
        listener: app.res.ResultCallback2<CancelProduct>,
        scope: kotlinx.coroutines.CoroutineScope
    )
}
