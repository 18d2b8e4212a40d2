/*
 * Login result that wraps a nullable ApiException and holds nothing else.
 */
package login.oidc.viewmodel

import app.error.ApiException

class ExceptionResult(val exception: ApiException?) : LoginResult()
