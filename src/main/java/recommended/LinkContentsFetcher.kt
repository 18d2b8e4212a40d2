/*
 * Contract for fetching link lists for a set of channel ids under a root id, reporting to a
 * callback within a caller-supplied scope.
 */
package recommended

import app.res.ResultCallback2
import com.melvero.mca.gvpclient.model.app.Link
import kotlinx.coroutines.CoroutineScope

interface LinkContentsFetcher {
    fun fetchContents(
        channelIds: List<Long>,
        rootChannelId: Long,
        limit: Int,
        listener: ResultCallback2<Map<Long, List<Link>>>,
        scope: CoroutineScope,
    )
}
