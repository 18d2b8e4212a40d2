/*
 * Keeps the catalog's producers in a local store filled from the network and answers lookups by id
 * from that store alone, so a lookup made before initCompanyProducers succeeds, or after reset,
 * returns null.
 */
package producers

import app.datasource.CompanyProducerNetworkDataSource
import arrow.core.Either
import cache.local.CompanyProducerStore
import com.melvero.mca.gvpclient.model.app.CompanyProducer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class CompanyProducerRepositoryImpl(
    private val networkDataSource: CompanyProducerNetworkDataSource,
    private val companyProducerStore: CompanyProducerStore,
    private val dispatcher: CoroutineContext
) : CompanyProducerRepository {

    /**
     * The network is asked only while the store is empty; a failure leaves the store empty for the next try.
     */
    override suspend fun initCompanyProducers() = withContext(dispatcher) {
        if (companyProducerStore.producers.isEmpty()) {
            // Only a Right response fills the store, one producer at a time; a Left is dropped
            // without logging.
            when (val response = networkDataSource.getCompanyProducers()) {
                is Either.Right -> response.b.forEach { companyProducerStore.putProducer(it) }
                is Either.Left -> Unit
            }
        }
    }

    override fun reset() {
        companyProducerStore.clear()
    }

    /**
     * A null id returns null without reading the store.
     */
    override fun getCompanyProducer(id: Long?): CompanyProducer? =
        id?.let { companyProducerStore.producers[it] }
}
