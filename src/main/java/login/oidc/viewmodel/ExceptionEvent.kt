/*
 * Login event that wraps a nullable ApiException; postException emits it.
 */
package login.oidc.viewmodel

import app.error.ApiException

class ExceptionEvent(val exception: ApiException?) : LoginEventBase()
