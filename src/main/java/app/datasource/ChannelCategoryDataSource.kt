/*
 * Contract for loading the category sections of one channel, keyed by its pid, as a Result.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection

interface ChannelCategoryDataSource {
    suspend fun fetchChannelCategories(channelPid: String): Result<ApiException, List<CategorySection>>
}
