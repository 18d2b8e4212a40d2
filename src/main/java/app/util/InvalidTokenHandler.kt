package app.util

import app.auth.SessionState
import app.debug.KoinProvider
import app.di3.AppModule
import app.error.ApiException
import app.profiles.ProfileErrorCode
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

/**
 * This never returns, because it always throws. The type parameter lets it stand in an
 * interceptor's return.
 */
object InvalidTokenHandler {
@Throws(IOException::class)
fun <T> throwOnInvalidProfileToken(): T {
    val ex = ApiException("Cannot execute request with and profile invalid token", ProfileErrorCode.API_ERROR.code)
    // Blocks the calling thread until the cancelled state is emitted, before the exception leaves.
    runBlocking {
        KoinProvider.getKoin().get<MutableSharedFlow<SessionState>>(
            qualifier = AppModule.mutableSessionStatus
        ).emit(SessionState.CancelledState(ex))
    }
    throw IOException(ex)
}
}
