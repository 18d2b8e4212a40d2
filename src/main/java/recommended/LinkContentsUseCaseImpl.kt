/*
 * Implements the link-content fetch. It loads the user, asks the channel links repository for a
 * flow of results and collects that flow in the caller's scope through a callback collector.
 * fetchContents returns without waiting, while fetchChannelLinks exposes the flow for callers that
 * collect it themselves.
 */
package recommended

import app.error.ApiException
import app.livechannel2.ChannelLinksRepository
import app.res.ResultCallback2
import app.tuple.Result
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.app.Link
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LinkContentsUseCaseImpl(
    private val linkItemsRepository: ChannelLinksRepository,
    private val userRepository: UserRepository,
) : LinkContentsFetcher {
    override fun fetchContents(
        channelIds: List<Long>,
        rootChannelId: Long,
        limit: Int,
        listener: ResultCallback2<Map<Long, List<Link>>>,
        scope: CoroutineScope,
    ) {
        // Cancelling this scope stops both the user load and the collection, so the listener then
        // receives neither callback.
        scope.launch {
            fetchChannelLinks(channelIds, rootChannelId, limit)
                .collect(LinkContentsCollector(listener))
        }
    }

    suspend fun fetchChannelLinks(
        channelIds: List<Long>,
        rootChannelId: Long,
        limit: Int,
    ): Flow<Result<ApiException, Map<Long, List<Link>>>> {
        // The user is loaded first because the repository call needs it.
        val user = userRepository.loadUser()
        return linkItemsRepository.getLinkContents(channelIds, rootChannelId, limit, user)
    }
}
