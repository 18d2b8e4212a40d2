package app.datasource

import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.UrlRedirected
import app.error.ApiException

interface UrlRedirectDataSource {
    /**
     * Returns the final URL for videoId, with failures as a Failure.
     */
    suspend fun resolveRedirectUrl(url: String, videoId: Long): Result<ApiException, UrlRedirected>
}
