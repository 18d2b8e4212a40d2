package repository

import app.datasource.ChannelCategoryDataSource
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Reads a channel's category sections from the BFF data source on the given dispatcher. */
class ChannelHomeRepositoryImpl(
    private val channelCategoryDataSource: ChannelCategoryDataSource,
    private val ioDispatcher: CoroutineContext
) : ChannelHomeRepository {

    override suspend fun fetchCategorySections(channelPid: String): Result<out ApiException, out List<CategorySection>> =
        withContext(ioDispatcher) { channelCategoryDataSource.fetchChannelCategories(channelPid) }
}
