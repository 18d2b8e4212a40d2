/*
 * Caches pricings fetched from the network in a local store and looks them up by product id.
 * initPricings fills the store only when it is empty, on the injected dispatcher. getPricings
 * reads only the store, so it returns null until initPricings has succeeded, and reset clears the
 * store so the next init fetches again.
 */
package app.pricing

import app.datasource.PricingNetworkDataSource
import app.util.QueryParams
import arrow.core.Either
import cache.local.PricingStore
import com.melvero.mca.gvpclient.model.app.Pricing
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class PricingModelRepositoryImpl(
    private val networkDataSource: PricingNetworkDataSource,
    private val localDataSource: PricingStore,
    private val ioDispatcher: CoroutineContext
) : PricingRepository, KoinComponent {

    private fun logInitError(e: Throwable) {
    }

    private fun savePricings(pricings: List<Pricing>) {
        for (pricing in pricings) {
            localDataSource.addPricing(pricing)
        }
    }

    override fun getPricings(pidList: List<String>?): List<Pricing>? {
        // A null or empty id list gives null, not an empty list.
        if (pidList == null || pidList.isEmpty()) return null
        // An empty cache also gives null, even when ids are given.
        if (localDataSource.getPrices().isEmpty()) return null
        val pricingList: MutableList<Pricing> = mutableListOf<Pricing>()
        for (item in pidList) {
            // Each id string is parsed to a Long key. Ids with no cached price are skipped, the
            // result keeps the order of pidList, and repeated ids give repeated entries.
            val pid: Long = QueryParams.parsePid(item)
            val p: Pricing = localDataSource.getPrices()[pid] ?: continue
            pricingList.add(p)
        }
        return pricingList
    }

    override suspend fun initPricings() {
        withContext(ioDispatcher) {
            // Pricings are only fetched once; a non-empty cache is kept as is
            if (localDataSource.getPrices().isNotEmpty()) return@withContext
            // On failure nothing is saved, so the cache stays empty and a later call tries the
            // network again.
            when (val result: Either<Throwable, List<Pricing>> = networkDataSource.getPricings()) {
                is Either.Right -> savePricings(result.b)
                is Either.Left -> {
                    logInitError(result.a)
                }
            }
        }
    }

    override fun reset() {
        localDataSource.clearPrices()
    }
}
