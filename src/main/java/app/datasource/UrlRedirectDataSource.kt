package app.datasource

import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.UrlRedirected
import app.error.ApiException

interface UrlRedirectDataSource {
    /**
     * Returns the final URL for videoId, with failures as Left.
     */
    suspend fun resolveRedirectUrl(url: String, videoId: Long): Either<ApiException, UrlRedirected>
}
