/*
 * Fetches the server time by calling the data source on the injected ioDispatcher and returning
 * its result unchanged.
 */
package app.time

import app.datasource.ServerTimeDataSource
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class TimeRepositoryImpl(
    private val timeNetworkDataSource: ServerTimeDataSource,
    private val ioDispatcher: CoroutineContext
) : TimeRepository {

    override suspend fun getTime() = withContext(ioDispatcher) {
        timeNetworkDataSource.getServerTime()
    }

}
