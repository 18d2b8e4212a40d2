/*
 * Models the purchase outcome for a subscription. It is either owned with its user right,
 * cancelling with a status and end date, or available or purchasable, and each case may carry a
 * price item.
 */
package subscription

import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType

sealed class PurchaseState{
    class Owned(val userRight: UserRight, val priceItem: PriceItem?) : PurchaseState()
    class Available(val priceItem: PriceItem?) : PurchaseState()
    class Cancelling(val purchaseStatusType: PurchaseStatusType, val enddate: Long, val priceItem: PriceItem?) : PurchaseState()
    class Purchasable(val priceItem: PriceItem?) : PurchaseState()
}
