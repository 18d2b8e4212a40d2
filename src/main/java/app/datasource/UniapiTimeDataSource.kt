package app.datasource

import app.SessionFacade
import app.error.ApiException
import arrow.core.Either
import app.log2.PayTvLogger as Logger
import org.koin.core.KoinComponent
import time.TimeRepository

internal class UniapiTimeDataSource : KoinComponent, ServerTimeDataSource {
    /**
     * Returns the server time from the repository as a Long, or the repository's error.
     */
    override suspend fun getServerTime(): Either<ApiException, Long> {
        val repository = getKoin().get<TimeRepository>()
        val timeZone = SessionFacade.getTimeZone()
        // The session time zone is set on the repository before fetchTime, so the fetch always
        // uses the current zone.
        repository.setTimeZone(timeZone)

        return when (val result = repository.fetchTime()) {
            is Either.Right -> {
                val response = result.value
                Logger.d(response.content.toString())
                Either.right(response.content)
            }
            is Either.Left -> {
                // Errors are logged, then returned unchanged as Left.
                Logger.e(result.value.toString())
                Either.left(result.value)
            }
        }
    }
}
