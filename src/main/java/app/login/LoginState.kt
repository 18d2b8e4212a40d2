/*
 * States the login web screen can be in; AutologinError and RegisterSuccess carry data, while the
 * others are singleton objects.
 */
package app.login

import com.melvero.mca.go.login.activities.hybridge.AutologinStatus

sealed class LoginState {
  object RegisterClose : LoginState()

  object Registration : LoginState()

  object Dismissed : LoginState()

  object NetworkError : LoginState()

  class AutologinError(val status: AutologinStatus) : LoginState()

  class RegisterSuccess(
      val userName: String,
      val norvaRen: String?,
      val purchasePin: String?,
  ) : LoginState()
}
