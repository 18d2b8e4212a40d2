/*
 * Supplies the server's time as a Long, or an ApiException on failure.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result

interface ServerTimeDataSource {
    suspend fun getServerTime(): Result<ApiException, Long>
}
