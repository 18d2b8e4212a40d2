/*
 * Loads menu channel info from a QuadezoCatalogSource as the full channel list, with no
 * commercial-offer filter. fetchMenuInfo passes loadMenuInfo to launchToCallback in the caller's
 * scope, and the listener receives its Result.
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

class GetMenuInfoUseCaseImpl(private val repository: QuadezoCatalogSource) : GetMenuInfoUseCase {

    override fun fetchMenuInfo(
        limit: Int,
        listener: PagedListCallback<QuadezoChannel>,
        lifeCycleScope: CoroutineScope
    ) {
        launchToCallback(
            block = { loadMenuInfo(limit) },
            callback = listener,
            lifeCycleScope
        )
    }

    /**
     * The repository Result, whether it holds channels or an ApiException, is logged and returned
     * as is.
     */
    suspend fun loadMenuInfo(limit : Int): Result<ApiException, PagedList<QuadezoChannel>> {
        return repository.getChannels(limit)
            .also { PayTvLogger.instance.d { it.toString() } }
    }
}
