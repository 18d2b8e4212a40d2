/*
 * Defines a suspending lookup of a channel's covers by its pid, giving an ApiException or the
 * cover list.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CoverContent

interface CoverNetworkDataSource {
    suspend fun getChannelCovers(
        channelPid: String
    ): Either<ApiException, List<CoverContent>>
}
