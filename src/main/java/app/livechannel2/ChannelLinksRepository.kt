package app.livechannel2

import app.SessionFacade
import app.datasource.ChannelLinksNetworkDataSource
import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import cache.local.LinkLocalDataSource
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Link
import com.melvero.mca.gvpclient.model.type.UserType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/** The channels' links (the link contents of each channel), as CreateModule binds them. */
interface ChannelLinksRepository {

    /**
     * The links of each channel: the cached ones first (when all the channels have some), then the ones the
     * catalogue returns for the user, which replace the cached ones.
     */
    fun getLinkContents(
        channelIds: List<Long>,
        rootChannelId: Long,
        limit: Int,
        user: User?
    ): Flow<Result<ApiException, Map<Long, List<Link>>>>
}

internal class ChannelLinksRepositoryImpl(
    private val linkLocalDataSource: LinkLocalDataSource,
    private val channelLinksNetworkDataSource: ChannelLinksNetworkDataSource,
    private val ioDispatcher: CoroutineContext,
) : ChannelLinksRepository {

    override fun getLinkContents(
        channelIds: List<Long>,
        rootChannelId: Long,
        limit: Int,
        user: User?
    ): Flow<Result<ApiException, Map<Long, List<Link>>>> = flow {
        val cached = linkLocalDataSource.getLinksMap().filterKeys { it in channelIds }
        if (channelIds.isNotEmpty() && cached.size == channelIds.size) {
            emit(Result.Success(cached))
        }
        val result = channelLinksNetworkDataSource.getChannelLinks(
            channelIds, rootChannelId, user?.userType ?: UserType.ANONYMOUS, user?.commercialOffer.orEmpty(),
            SessionFacade.isLiveSeriesEnabled(), limit
        ).toResult()
        if (result is Result.Success) {
            result.value.forEach { (channelId, links) -> linkLocalDataSource.setLinks(channelId, links) }
        }
        emit(result)
    }.flowOn(ioDispatcher)
}
