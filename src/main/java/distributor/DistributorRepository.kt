/*
 * Looks up cached distributors by call letter, fills the cache and clears it.
 */
package distributor

import com.melvero.mca.gvpclient.model.entities.DistributorEntity

interface DistributorRepository {
    fun getDistributor(callLetter: String?): DistributorEntity?
    suspend fun initDistributor()
    fun reset()
}
