/*
 * Base for paged API requests: subclasses supply getEndpoint and fill queryParams, and
 * getPageParams adds the page limit and current offset, then signs the whole map as a GET. The
 * signer is resolved from Koin at construction, while the URL, credentials and timestamp come from
 * SessionFacade on every call. setSession must run before getPageParams.
 */
package app.network

import app.SessionFacade
import app.debug.KoinProvider
import app.di3.NetworkModule4
import app.paging.BasePaginatedRequest
import app.res.Session

abstract class PaginatedGvpRequest<T> : BasePaginatedRequest<T>(), RequestSigner {

    private val prefix = ""
    /**
     * Fixed at construction under NetworkModule4.getOauthUtilsDelegateQualifier(), so every sign call
     * goes through this one instance.
     */
    private val signer: RequestSigner
    @get:JvmName("queryParamsMap")
    protected var queryParams = mutableMapOf<String, String>()
    /**
     * Declared lateinit, so reading it in getPageParams before setSession throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gvpSession: Session

    abstract fun getEndpoint(): String

    init {
        signer = KoinProvider.getKoin().get(
            RequestSigner::class,
            NetworkModule4.getOauthUtilsDelegateQualifier(),
            null,
        )
    }

    /*
    Signs the request with the signer resolved from Koin
     */
    override fun sign(
        baseUrl: String,
        accessToken: String?,
        endpoint: String,
        consumerKey: String,
        consumerSecret: String,
        timestamp: Long,
        httpMethod: String,
        params: Map<String, String>
    ) = signer.sign(
        baseUrl,
        accessToken, endpoint, consumerKey, consumerSecret, timestamp, httpMethod, params
    )

    public fun getPageParams(): Map<String, String> {
        // Written into queryParams itself, so limit and offset stay in the map and are overwritten
        // with current values on each call; any caller entry under these exact keys is replaced.
        queryParams["limit"] = SessionFacade.getPageLimit().toString()
        queryParams["offset"] = getOffset().toString()

        return sign(
            baseUrl = SessionFacade.getBaseUrl(),
            accessToken = gvpSession.accessToken?.token,
            endpoint = getEndpoint(),
            consumerKey = SessionFacade.getConsumerKey(),
            consumerSecret = SessionFacade.getConsumerSecret(),
            timestamp = SessionFacade.getTimestamp(),
            httpMethod = "GET",
            params = queryParams
        )
    }

    public fun getQueryParams() = queryParams

    public fun setSession(gvpSession: Session) {
        this.gvpSession = gvpSession
    }
}
