package app.network

import app.SessionFacade
import app.paging.BaseRequest
import app.res.Session
import java.util.Objects
import app.di3.NetworkModule4
import org.koin.core.KoinComponent

abstract class GvpRequest<T : Any> : BaseRequest<T>(), KoinComponent, RequestSigner {

    private val prefix = ""
    private val signer: RequestSigner
    protected var queryParams = mutableMapOf<String, String>()
    private var headers = mutableMapOf<String, String>()
    /**
     * Optional: with no session set, the request is signed without an access token.
     */
    private var session: Session? = null

    abstract fun getEndpoint(): String

    init {
        signer = getKoin().get(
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

    /**
     * Returns the live map, so entries added here are included in the next get or post.
     */
    public fun getQueryParams() = queryParams

    /**
     * These headers are never passed to the signer.
     */
    public fun getHeaders() = headers

    public fun setSession(gvpSession: Session) {
        Objects.toString(gvpSession)
        session = gvpSession
    }

    public fun get(): Map<String, String> = signRequest("GET")

    public fun post(): Map<String, String> = signRequest("POST")

    /**
     * The timestamp is read on every call, so each get or post is signed afresh. The HTTP method
     * is passed to the signer along with it.
     */
    private fun signRequest(httpMethod: String) = sign(
        baseUrl = SessionFacade.getBaseUrl(),
        accessToken = session?.accessToken?.token,
        endpoint = getEndpoint(),
        consumerKey = SessionFacade.getConsumerKey(),
        consumerSecret = SessionFacade.getConsumerSecret(),
        timestamp = SessionFacade.getTimestamp(),
        httpMethod = httpMethod,
        params = queryParams
    )
}
