package vm

import app.SessionFacade
import app.user.UserRepository
import app.datasource.ChannelLinksNetworkDataSource
import app.debug.KoinProvider
import app.res.ResultCallback2
import com.melvero.mca.gvpclient.model.app.Link
import com.melvero.mca.gvpclient.model.type.UserType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The catalogue calls of the channel screens that report to a callback: the links (contents) of a list of
 * channels, through the registered ChannelLinksNetworkDataSource, for the signed-in user's type and offer.
 */
class QuadezoApiRestService private constructor() {

    /** rootChannelId -1 means no root channel; the result maps each channel id to its links. */
    fun loadChannels(
        channelIds: List<Long>,
        rootChannelId: Long,
        limit: Int,
        callback: @JvmSuppressWildcards ResultCallback2<Map<Long, List<Link>>>,
        scope: CoroutineScope,
    ) {
        scope.launch {
            val user = KoinProvider.getKoin().get<UserRepository>().getUser()
            KoinProvider.getKoin().get<ChannelLinksNetworkDataSource>().getChannelLinks(
                channelIds,
                rootChannelId,
                user?.userType ?: UserType.UNKNOWN,
                user?.commercialOffer.orEmpty(),
                SessionFacade.isLiveSeriesEnabled(),
                limit,
            ).fold({ callback.onError(it) }, { callback.onResult(it) })
        }
    }

    companion object {
        private val instance = QuadezoApiRestService()

        @JvmStatic
        fun getInstance(): QuadezoApiRestService = instance
    }
}
