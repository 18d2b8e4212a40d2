/*
 * Login result that carries an access token, which may be null.
 */
package login.oidc.viewmodel

import com.melvero.mca.gvpclient.model.AccessToken

class AccessTokenResult(val accessToken: AccessToken?) : LoginResult()
