/*
 * Maps the data source's login result to a state. The validator turns a failure into an error
 * state, and a success becomes LoggedIn with the returned value.
 */
package usecase

import app.datasource.AuthDataSource
import app.login.state.LoginState
import app.login2.LoginValidator

class LoginUseCaseImpl(
    private val authDataSource: AuthDataSource,
    private val loginValidator: LoginValidator,
) : LoginUseCase {

    override suspend fun login(email: String, password: String): LoginState =
        authDataSource.login(email, password).fold(
            { loginValidator.toLoginError(it) },
            { LoginState.LoggedIn(it) }
        )
}
