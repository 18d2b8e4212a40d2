package app.aura2

import app.auth.AuthRepository
import app.error.ApiException
import app.res.ResultListener
import app.state2.ErrorState2
import app.state2.ScreenState
import app.state2.ScreenState.AuthScreen
import app.state2.ScreenState.ErrorScreen
import app.state2.ScreenState.GreetingScreen
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserPreference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent

class AuraAuthenticationUseCaseImpl(
    private val authenticationRepository: AuthRepository,
    private val userRepository: UserRepository
) : AuraAuthenticationUseCase, KoinComponent {

    /**
     * Marks the user's FTU as complete and returns the greeting screen state, or an error state on failure.
     */
    private suspend fun setFTUComplete(
        firstName: String,
        auraId: String
    ): ScreenState {
        // Any failure to update the preference maps to TimeoutError, unlike the NetworkError used
        // on other paths.
        return when (
            UserPreference.IsAuraFTUComplete(true)
                .let { userRepository.updateUserPreference(userPreference = it).toResult() }
        ) {
            is Result.Success<Boolean> -> {
                GreetingScreen(firstName, auraId)
            }
            is Result.Failure<ApiException> -> {
                ErrorScreen(ErrorState2.TimeoutError)
            }
        }
    }

    /**
     * Requests the user from the user repository and marks FTU complete when it has an Aura id and a first name.
     */
    override suspend fun getUser(): ScreenState = suspendCoroutine { cont ->
        val userRepository: UserRepository = getKoin().get()

        userRepository.requestUser(object : ResultListener<User> {
            override fun onResult(user: User?) {
                val auraId: String? = user?.auraId

                // A null user, a null id and a blank id all map to NetworkError.
                if (auraId.isNullOrBlank()) {
                    cont.resume(ErrorScreen(ErrorState2.NetworkError))
                } else {
                    // The user is non-null here because auraId was non-blank.
                    user!!.firstName?.let {
                        // onResult cannot suspend, so runBlocking holds this callback thread until
                        // the preference update returns.
                        cont.resume(runBlocking { setFTUComplete(firstName = it, auraId = auraId) })
                    } ?: run {
                        // A missing first name also yields NetworkError. Every branch resumes the
                        // continuation exactly once.
                        cont.resume(ErrorScreen(ErrorState2.NetworkError))
                    }
                }
            }
        })
    }

    /**
     * Builds the OIDC authentication URL via the repository and returns the corresponding screen state.
     */
    override suspend fun invoke(): ScreenState {
        return when (val oidcAuth = authenticationRepository.buildOIDCAuth()) {
            is Result.Success<BuildOidcAuthResponse> -> {
                val authUrl = oidcAuth.value.authUrl
                // A successful response with a null or blank URL is treated like a network
                // failure.
                if (authUrl.isNullOrBlank()) {
                    ErrorScreen(ErrorState2.NetworkError)
                } else {
                    AuthScreen(authUrl)
                }
            }
            is Result.Failure<ApiException> -> {
                ErrorScreen(ErrorState2.NetworkError)
            }
        }
    }
}
