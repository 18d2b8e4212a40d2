/*
 * Bridges a flow of link-content results to a two-method callback. Each emitted result is
 * unwrapped and routed to the listener's success or error method, with the emitting coroutine
 * suspended until that call returns.
 */
package recommended

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Link
import kotlinx.coroutines.flow.FlowCollector

class LinkContentsCollector(
    private val resultListener: ResultCallback2<Map<Long, List<Link>>>,
) : FlowCollector<Result<ApiException, Map<Long, List<Link>>>> {

    override suspend fun emit(
        result: Result<ApiException, Map<Long, List<Link>>>,
    ) = handleResult(result)

    private suspend fun handleResult(result: Result<ApiException, Map<Long, List<Link>>>) {
        // Success passes on the map of link lists by Long key, and Failure passes its ApiException
        // to onError.
        when (result) {
            is Result.Success -> resultListener.onResult(result.value)
            is Result.Failure -> resultListener.onError(result.error)
        }
    }
}
