/*
 * Keeps DistributorEntity values in memory keyed by callLetter, where a second put under the same
 * key replaces the first; getDistributors returns the backing map itself, so later puts and clear
 * show through it.
 */
package cache.local

import com.melvero.mca.gvpclient.model.entities.DistributorEntity

class DistributorCache : DistributorStore {

    private var distributors = mutableMapOf<String, DistributorEntity>()

    override fun putDistributor(callLetter: String, distributorEntity: DistributorEntity) {
        distributors[callLetter] = distributorEntity
    }

    override fun getDistributor(callLetter: String): DistributorEntity? {
        return distributors[callLetter]
    }

    override fun getDistributors(): Map<String, DistributorEntity> {
        return distributors
    }

    override fun clear() {
        distributors.clear()
    }
}
