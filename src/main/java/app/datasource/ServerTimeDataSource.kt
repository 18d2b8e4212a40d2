package app.datasource

import app.error.ApiException
import arrow.core.Either

interface ServerTimeDataSource {
    /**
     * The time comes back as a Long, and a failure comes back as Left.
     */
    suspend fun getServerTime(): Either<ApiException, Long>
}
