/*
 * Declares the authentication contract: building OIDC login and logout requests, registering and
 * signing in users, fetching, validating and renewing access tokens and per-service tokens, and
 * reading, observing or clearing the current session. Most calls report failure as the error side
 * of a Result carrying an ApiException. Session-lifecycle calls return a SessionState instead,
 * which the mappers in AuthStateMappers turn into a Result or a nullable Session.
 */
package app.auth

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import com.melvero.mca.gvpclient.model.NetflixToken
import kotlinx.coroutines.flow.SharedFlow

/**
 * Suppresses the lint rule that flags types with more functions than its configured limit.
 */
@Suppress("TooManyFunctions")
interface AuthRepository {

    val customPartition: String?

    val sessionId: String?

    val currentSession: Session?

    suspend fun buildOIDCAuth(customPartition: String? = null): Result<ApiException, BuildOidcAuthResponse>

    suspend fun fetchSessionState(): SessionState

    suspend fun refreshSession(forceRequest: Boolean): SessionState

    suspend fun fetchSession(): Result<ApiException, Session>

    suspend fun isSignedIn(): Boolean

    suspend fun registerUser(userName: String, password: String): SessionState

    /**
     * The out projection on the error type lets an implementation return a subtype of ApiException
     * as the error.
     */
    suspend fun signIn(userName: String, password: String): Result<out ApiException, AccessToken>

    suspend fun isUserRegistered(userName: String): Result<out ApiException, Boolean>

    suspend fun hasPendingSignIn(userName: String): Result<out ApiException, Boolean>

    suspend fun validateAccessToken(accessToken: AccessToken): SessionState

    suspend fun fetchAccessToken(): Result<out ApiException, AccessToken>

    suspend fun fetchNetflixToken(
        tokenErrorUrl: String,
        expirationTime: Long
    ): Result<out ApiException, NetflixToken>

    suspend fun fetchAmazonToken(): Result<out ApiException, AmazonToken>

    suspend fun buildOidcLogout(platformId: String): Result<out ApiException, BuildOidcLogoutResponse>

    suspend fun fetchOidcLogoutUrl(): Result<out ApiException, String>

    suspend fun revokeToken(token: String)

    suspend fun renewToken(): SessionState

    suspend fun isTokenExpired(): Result<out ApiException, Boolean>

    suspend fun clearSession()

    /**
     * Unlike buildOIDCAuth, the partition here is required and has no null default.
     */
    suspend fun buildOidcAuthFromSession(
        paySession: Session,
        customPartition: String
    ): Result<ApiException, BuildOidcAuthResponse>

    suspend fun fetchUserProfile(): Session?

    fun observeSession(): SharedFlow<SessionState>

    fun setOidcState(oidcState: String?)

    fun setPlatformId(platformId: String?)

    fun clearCache()

    /**
     * @return [SessionType]
     */
    suspend fun getAuthStatus(): SessionType

    fun saveAccessToken(accessToken: AccessToken)

    suspend fun hasValidSession(): Result<ApiException, Boolean>
}
