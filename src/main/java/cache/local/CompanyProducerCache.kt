/*
 * In-memory producer store: a map keyed by producer id, where a later put with the same id
 * replaces the earlier entry.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.CompanyProducer

/**
 * Cache simple en memoria para productores.
 */
class CompanyProducerCache : CompanyProducerStore {

    private val producersById = mutableMapOf<Long, CompanyProducer>()

    override fun putProducer(companyProducer: CompanyProducer) {
        producersById[companyProducer.id] = companyProducer
    }

    override fun clear() {
        producersById.clear()
    }

    /**
     * Exposes the backing map itself, so later puts and clears show through it.
     */
    override val producers: Map<Long, CompanyProducer>
        get() = producersById
}
