/*
 * Declares the UniAPI authentication calls as Retrofit suspend functions. Each call takes a ready
 * string map, posts it as form fields or appends it as query parameters, and returns the raw
 * Response around a BaseResponse payload. The paths are relative, so they resolve against the base
 * URL of the Retrofit instance that builds this service. An HTTP error status does not throw here,
 * so callers check isSuccessful and read the body themselves.
 */
package auth.request

import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import com.melvero.mca.gvpclient.model.NetflixToken
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniapiAccessToken
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * UniAPI AuthenticationService endpoints, part of GvpApi. The requests of auth.request sign their
 * parameters and send them as the query (get()) or as a form (post()).
 */
interface AuthenticationService {
    /**
     * Retrofit encodes each map entry as a form field, so these values travel in the request body
     * rather than in the URL.
     */
    @FormUrlEncoded
    @POST("AuthenticationService.svc/LoginUserPassword")
    suspend fun loginUserPassword(@FieldMap params: Map<String, String>): Response<BaseResponse<UniapiAccessToken>>

    @FormUrlEncoded
    @POST("AuthenticationService.svc/LoginTrustedDevice")
    suspend fun loginTrustedDevice(@FieldMap params: Map<String, String>): Response<BaseResponse<UniapiAccessToken>>

    /**
     * Unlike the other two logins, this payload is an AccessToken, not a UniapiAccessToken.
     */
    @FormUrlEncoded
    @POST("AuthenticationService.svc/LoginAnonymous")
    suspend fun loginAnonymous(@FieldMap params: Map<String, String>): Response<BaseResponse<AccessToken>>

    /**
     * Renewal is a GET, so its parameters are URL-encoded into the query string.
     */
    @GET("AuthenticationService.svc/Renew")
    suspend fun renew(@QueryMap params: Map<String, String>): Response<BaseResponse<UniapiAccessToken>>

    /**
     * Both password recovery calls answer with only a Boolean inside BaseResponse.
     */
    @FormUrlEncoded
    @POST("AuthenticationService.svc/RecoverPassword")
    suspend fun recoverPassword(@FieldMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    @FormUrlEncoded
    @POST("AuthenticationService.svc/RecoverPasswordLink")
    suspend fun recoverPasswordLink(@FieldMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    @FormUrlEncoded
    @POST("AuthenticationService.svc/BuildOIDCAuthRequest")
    suspend fun buildOidcAuthRequest(@FieldMap params: Map<String, String>): Response<BaseResponse<BuildOidcAuthResponse>>

    @FormUrlEncoded
    @POST("AuthenticationService.svc/BuildOIDCLogoutRequest")
    suspend fun buildOidcLogoutRequest(@FieldMap params: Map<String, String>): Response<BaseResponse<BuildOidcLogoutResponse>>

    @GET("AuthenticationService.svc/BuildSSORequest")
    suspend fun buildSsoRequest(@QueryMap params: Map<String, String>): Response<BaseResponse<String>>

    /**
     * The two token lookups are GETs whose parameters go in the query string.
     */
    @GET("AuthenticationService.svc/GetAmazonToken")
    suspend fun getAmazonToken(@QueryMap params: Map<String, String>): Response<BaseResponse<AmazonToken>>

    @GET("AuthenticationService.svc/GetNetflixToken")
    suspend fun getNetflixToken(@QueryMap params: Map<String, String>): Response<BaseResponse<NetflixToken>>
}
