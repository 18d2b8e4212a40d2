package usecase

import app.login.state.LoginState

/**
 * Signs the user in again with e-mail and password inside the PIN reset flow; a success is
 * [LoginState.LoggedIn] with the access token that the new PIN is then set with.
 */
interface LoginUseCase {
    suspend fun login(email: String, password: String): LoginState
}
