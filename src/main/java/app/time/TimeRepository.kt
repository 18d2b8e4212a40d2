package app.time

import app.error.ApiException
import arrow.core.Either

/**
 * Supplies server time as a Long; failures come back as ApiException.
 */
interface TimeRepository {

    /**
     * server time
     *
     * @return the time if success, else ApiException
     */
    suspend fun getTime(): Either<ApiException, Long>

}
