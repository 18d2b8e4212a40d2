package redirection

import com.melvero.mca.gvpclient.model.app.UrlRedirected
import app.error.ApiException
import app.tuple.Result

/**
 * This interface contains the functionality responsible for
 * resolving the redirected URLs of the provided redirection data
 **/
internal interface RedirectionURLRepository {
    /**
     * The implementation returns one result per input, in input order, or a single failure.
     */
    suspend fun getRedirectedUrls(urls: List<RedirectionData>): List<Result<ApiException, UrlRedirected>>
}
