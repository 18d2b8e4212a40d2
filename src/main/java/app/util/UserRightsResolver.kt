package app.util

import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

object UserRightsResolver {

    /**
     * Finds the user right for a CommercializationItem, by its commercial id or by one of its subscriptions.
     */
    fun findRightForItem(item: CommercializationItem?, rights: List<UserRight>?): UserRight? {
        if (item == null || rights.isNullOrEmpty()) return null
        // A match on the catalog id takes precedence over any subscription match. Within rights,
        // the first matching entry is returned.
        return findRightByCatalogId(item.commercialId, rights)
            ?: findRightBySubscriptions(item.subscriptions, rights)
    }

    /**
     * Finds the user right for an QuadezoGenericCatalogItem, by its id or by one of its subscriptions.
     */
    fun findRightForVod(quadezoVoD: QuadezoGenericCatalogItem?, rights: List<UserRight>?): UserRight? {
        if (quadezoVoD == null || rights.isNullOrEmpty()) return null
        return findRightByCatalogId(quadezoVoD.id, rights)
            ?: findRightBySubscriptions(quadezoVoD.subscriptions, rights)
    }

    /**
     * Finds the user right for a Subscription.
     */
    fun findRightForSubscription(subscription: Subscription?, rights: List<UserRight>?): UserRight? {
        if (subscription == null || rights.isNullOrEmpty()) return null
        // A subscription is matched only by its own id, never through other subscriptions.
        return findRightByCatalogId(subscription.id, rights)
    }

    /**
     * Finds the user right for a CommercializationItem, by its commercial id or by one of its subscriptions.
     */
    fun findRightForCommercialInfo(info: CommercializationItem?, rights: List<UserRight>?): UserRight? {
        if (info == null || rights.isNullOrEmpty()) return null
        return findRightByCatalogId(info.commercialId, rights)
            ?: findRightBySubscriptions(info.subscriptions, rights)
    }

    private fun findRightByCatalogId(commercialId: Long, rights: List<UserRight>): UserRight? =
        rights.find { it.catalogItemId == commercialId }

    private fun findRightBySubscriptions(subscriptions: List<Long>?, rights: List<UserRight>): UserRight? {
        if (subscriptions.isNullOrEmpty()) return null
        // The order of subscriptions decides the result, not the order of rights. For example,
        // subscriptions [5, 7] with rights for 7 and then 5 return the right for 5.
        for (subId in subscriptions) {
            val right = rights.find { subId == it.catalogItemId }
            if (right != null) return right
        }
        return null
    }
}
