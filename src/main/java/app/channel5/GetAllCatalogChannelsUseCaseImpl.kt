/*
 * Fetches catalog channels from a QuadezoCatalogSource, either filtered by commercial offer or as
 * the full list, and delivers the Result to a paged-list callback. fetchCatalogChannels hands
 * loadCatalogChannels to launchToCallback, which runs it in the given scope.
 */
package app.channel5

import app.error.ApiException
import app.quadezo.QuadezoCatalogSource
import app.log2.PayTvLogger
import app.res.PagedList
import app.res.PagedListCallback
import app.tuple.Result
import app.util.launchToCallback
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import kotlinx.coroutines.CoroutineScope

class GetAllCatalogChannelsUseCaseImpl(private val repository: QuadezoCatalogSource) :
    GetAllCatalogChannelsUseCase {

    override fun fetchCatalogChannels(
        commercialOffer: String?,
        limit: Int,
        listener: PagedListCallback<QuadezoChannel>,
        lifeCycleScope: CoroutineScope
    ) {
        launchToCallback(
            { loadCatalogChannels(commercialOffer, limit) },
            listener,
            lifeCycleScope
        )
    }

    /**
     * A non-null commercialOffer, even an empty string, goes to getChannelsByOffer, and a null one
     * goes to getChannels. The repository Result is logged and returned unchanged.
     */
    suspend fun loadCatalogChannels(
        commercialOffer: String?,
        limit: Int
    ): Result<ApiException, PagedList<QuadezoChannel>> {
        // An anonymous load (no commercial offer) asks for the whole channel tree.
        return (commercialOffer?.let { repository.getChannelsByOffer(it, limit) } ?: repository.getChannels(limit))
            .also { PayTvLogger.instance.d { it.toString() } }
    }
}
