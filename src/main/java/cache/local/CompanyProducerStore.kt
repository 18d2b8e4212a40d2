/*
 * Declares a store of company producers keyed by Long id, with insert and clear.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.CompanyProducer

interface CompanyProducerStore {
    fun putProducer(producer: CompanyProducer)

    fun clear()

    val producers: Map<Long, CompanyProducer>
}
