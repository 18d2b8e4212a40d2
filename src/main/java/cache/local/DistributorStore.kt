/*
 * Declares a store mapping call-letter strings to distributor entities, with a nullable single
 * lookup, a whole-map read, insert and clear.
 */
package cache.local

import com.melvero.mca.gvpclient.model.entities.DistributorEntity

interface DistributorStore {
    fun getDistributor(callLetter: String): DistributorEntity?

    fun clear()

    fun putDistributor(callLetter: String, distributor: DistributorEntity)

    fun getDistributors(): Map<String, DistributorEntity>
}
