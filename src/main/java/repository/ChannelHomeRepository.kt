package repository

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection

/** The category sections of a channel's home (TalteTra) page. */
interface ChannelHomeRepository {
    suspend fun fetchCategorySections(channelPid: String): Result<out ApiException, out List<CategorySection>>
}
