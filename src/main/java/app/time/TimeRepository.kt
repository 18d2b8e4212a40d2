package app.time

import app.error.ApiException
import app.tuple.Result

/**
 * Supplies server time as a Long; failures come back as ApiException.
 */
interface TimeRepository {

    /**
     * server time
     *
     * @return the time if success, else ApiException
     */
    suspend fun getTime(): Result<ApiException, Long>

}
