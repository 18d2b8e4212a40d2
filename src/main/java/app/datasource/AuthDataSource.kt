/*
 * Declares the authentication contract as suspend calls. Each call returns an app Result that
 * carries either an ApiException or the value, so callers branch on the result instead of
 * catching. Account checks and login take a user name, while the token, logout and OIDC calls take
 * a Session from app.res.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import com.melvero.mca.gvpclient.model.NetflixToken
import com.melvero.mca.gvpclient.model.uniapi.UniapiAccessToken

interface AuthDataSource {

    suspend fun isUserRegistered(userName: String): Result<ApiException, Boolean>
    suspend fun login(userName: String, password: String): Result<ApiException, AccessToken>
    suspend fun isUserActive(userName: String): Result<ApiException, Boolean>
    suspend fun fetchOidcAuthResponse(gvpSession: Session, customPartition: String?): Result<ApiException, BuildOidcAuthResponse>
    suspend fun fetchAccessToken(): Result<ApiException, AccessToken>
    suspend fun fetchOidcLogoutResponse(gvpSession: Session, platformId: String): Result<ApiException, BuildOidcLogoutResponse>
    suspend fun fetchNetflixToken(gvpSession: Session, tokenErrorUrl: String, expirationTime: Long): Result<ApiException, NetflixToken>
    suspend fun refreshAccessToken(): Result<ApiException, AccessToken>
    /**
     * This is the only call whose success value is a bare String instead of a client model type.
     */
    suspend fun fetchSessionToken(gvpSession: Session): Result<ApiException, String>
    suspend fun fetchAmazonToken(gvpSession: Session): Result<ApiException, AmazonToken>
    suspend fun fetchUniapiToken(gvpSession: Session): Result<ApiException, UniapiAccessToken>
}
