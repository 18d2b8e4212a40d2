/*
 * Declares a suspend lookup of links for several channels under one root channel, returning them
 * keyed by channel id, or an ApiException.
 */
package app.datasource

import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Link
import com.melvero.mca.gvpclient.model.type.UserType
import app.error.ApiException

interface ChannelLinksNetworkDataSource {

    suspend fun getChannelLinks(channelIds: List<Long>, rootChannelId: Long, userType: UserType, commercialOffer: String, isLiveSeriesEnabled: Boolean, limit: Int): Either<ApiException, Map<Long, List<Link>>>

}
