package app.pinflow

import app.auth.AuthRepository

/** Authentication step of the PIN flow; PinModule registers it. */
interface AuthUseCase

class AuthUseCaseImpl(private val authRepository: AuthRepository) : AuthUseCase
