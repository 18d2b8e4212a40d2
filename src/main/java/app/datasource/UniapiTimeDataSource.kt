/*
 * Gets the server time from a Koin-supplied TimeRepository after setting the session's time zone
 * on it. The Long content is returned as Success, and any Failure is passed back as is.
 */
package app.datasource

import app.SessionFacade
import app.error.ApiException
import app.tuple.Result
import app.log2.PayTvLogger as Logger
import org.koin.core.KoinComponent
import time.TimeRepository

internal class UniapiTimeDataSource : KoinComponent, ServerTimeDataSource {
    override suspend fun getServerTime(): Result<ApiException, Long> {
        val repository = getKoin().get<TimeRepository>()
        val timeZone = SessionFacade.getTimeZone()
        // The zone is set before fetchTime on each call, so the fetch sees the zone read from
        // SessionFacade just now.
        repository.setTimeZone(timeZone)

        return when (val result = repository.fetchTime()) {
            is Result.Success -> {
                val response = result.value
                // The content is logged at debug level. Only the content, not the whole response,
                // is wrapped in the new Success.
                Logger.d(response.content.toString())
                Result.success(response.content)
            }
            is Result.Failure -> {
                // Errors are logged, then returned unchanged as Failure.
                Logger.e(result.value.toString())
                Result.failure(result.value)
            }
        }
    }
}
