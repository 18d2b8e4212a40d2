/*
 * Declares the services contract that ServicesRepositoryImpl fulfils: initServices fills the
 * subscription cache, the has and get calls read that cache, and reset clears it.
 */
package services.repository

import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem

interface ServicesRepository {
    suspend fun initServices()

    fun hasNetworkPvr(): Boolean

    fun hasCablePvr(): Boolean
    fun hasAmazonHardBundle(subscription: Subscription): Boolean
    fun getAmazonHardBundle(): EditorialItem?
    fun hasLiveTv(): Boolean
    fun hasAdvancedTv(): Boolean
    fun reset()
}
