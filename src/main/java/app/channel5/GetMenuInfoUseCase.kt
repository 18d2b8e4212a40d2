/*
 * Declares how menu channel info is fetched: a page limit, a result callback, and the scope to run
 * in.
 */
package app.channel5

import app.res.PagedListCallback
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import kotlinx.coroutines.CoroutineScope

interface GetMenuInfoUseCase {
    fun fetchMenuInfo(
        limit: Int,
        listener: PagedListCallback<QuadezoChannel>,
        lifeCycleScope: CoroutineScope
    )
}
