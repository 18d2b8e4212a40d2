package app.datasource

import app.tuple.Result
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.melvero.mca.gvpclient.model.app.UrlRedirected
import app.di3.OkHttpModule
import app.error.ApiException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Follows a URL with the redirection client and reports the final address it lands on.
 */
class UrlRedirectNetworkDataSourceImpl : UrlRedirectDataSource, KoinComponent {

    // HTTP client used to communicate with the redirection url service
    private val client: OkHttpClient by inject(
        OkHttpModule.okHttpClientRedirectionUrl
    )

    override suspend fun resolveRedirectUrl(
        url: String,
        videoId: Long
    ): Result<ApiException, UrlRedirected> {
        // execute the request to retrieve the redirected url and its query parameters
        return try {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            // A synchronous OkHttp call wrapped by Firebase Performance, so it blocks the calling
            // thread until the response arrives.
            val response: Response = FirebasePerfOkHttpClient.execute(
                client.newCall(request)
            )

            response.use {
            if (response.isSuccessful) {
                // max age header used to calculate the expiration time
                val maxAge = response.header(HEADER_MAX_AGE, null)

                // response.request is the last request OkHttp made, so after followed redirects
                // this is the final URL, not the input.
                val cdnUrl = response.request.url.toString()
                // maxAge falls back to 0 when the header is absent. A non-numeric value throws
                // NumberFormatException, which the catch below turns into a Failure.
                val urlRedirected = UrlRedirected(
                    cdnUrl,
                    0L,
                    maxAge?.toLong() ?: 0L,
                    videoId
                )
                Result.Success(urlRedirected)
            } else {
                // A non-2xx status becomes a Failure, with the status code as both message and code.
                Result.Failure(ApiException(response.code.toString(), response.code))
            }
            }
        } catch (exception: Exception) {
            // any failure while executing the request is returned as an error
            Result.Failure(
                ApiException(
                    exception.localizedMessage ?: "Not valid URL"
                )
            )
        }
    }

    companion object {
        private const val HEADER_MAX_AGE = "X-TCDN-url-maxage"
    }
}
