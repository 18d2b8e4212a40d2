/*
 * OkHttp interceptor that checks connectivity before each attempt and reissues a failing request
 * recursively. It raises distinct exceptions for the three cases: no connection, timeout and
 * exhausted retries.
 */
package app.paging

import connection.ConnectionStatusSource
import exception.GVPSocketTimeoutException
import exception.MaxRetriesConnectionException
import exception.NoConnectionException
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.get

open class RetryInterceptor : Interceptor, KoinComponent {

    /**
     * With the default of 1, a request gets two attempts. Try 0 fails and 0 < 1 retries. Try 1
     * fails and 1 >= 1 throws MaxRetriesConnectionException.
     */
    var maxRetries: Int = 1

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return chain.retryRequest(request, 0, maxRetries)
    }

    // Timeouts fail at once; any other failure is retried until maxRetries is reached.
    @Throws(IOException::class)
    protected open fun Interceptor.Chain.retryRequest(request: Request, tryCount: Int, maxRetries: Int): Response {
        // Checked on every attempt, so losing the connection between retries yields
        // NoConnectionException.
        if (!get<ConnectionStatusSource>().isConnected()) throw NoConnectionException()
        try {
            return proceed(request)
        } catch (e: SocketTimeoutException) {
            throw GVPSocketTimeoutException(e.message ?: "socketTimeoutException")
        } catch (e: Exception) {
            if (tryCount >= maxRetries)
                // The underlying exception is not passed on.
                throw MaxRetriesConnectionException()
            return retryRequest(request, tryCount + 1, maxRetries)
        }
    }
}
