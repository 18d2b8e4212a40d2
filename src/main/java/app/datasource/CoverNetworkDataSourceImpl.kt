/*
 * Fetches one channel's playlist through the BFF delegate and turns it into cover content. Each
 * item's distributor is resolved by id through a repository looked up from Koin. A failed request
 * reaches the caller as Left.
 */
package app.datasource

import app.error.ApiException
import app.tuple.toEither
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.toCoverContentList
import distributor.DistributorRepository
import org.koin.core.KoinComponent

/**
 * A channel's playlist from the BFF, as covers; each item's distributor comes from the
 * [DistributorRepository].
 */
class CoverNetworkDataSourceImpl(
    private val bffNetwork: BffNetworkDataSourceDelegate
) : CoverNetworkDataSource, KoinComponent {

    override suspend fun getChannelCovers(channelPid: String): Either<ApiException, List<CoverContent>> {
        // Looked up on every call, before the request runs, so the lambda below captures the
        // repository current at that moment.
        val distributors = getKoin().get<DistributorRepository>()
        // The lookup is handed over as a lambda, so toCoverContentList decides when and how often
        // it runs.
        return bffNetwork.executeRequest { bffNetwork.getBffApi().getPlaylist(channelPid) }
            .map { it.playlist.toCoverContentList({ id -> distributors.getDistributor(id) }) }
            .toEither()
    }
}
