package registration

import account2.AccountService
import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import app.util.launchValueToCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Both entry points end in the same AccountService call: the callback form wraps the public
 * suspend form.
 */
class ChangePasswordUseCaseImpl(private val registrationRepository: AccountService) :
    ChangePasswordUseCase {

    /**
     * Respond with a [ResultCallback2] to the given [password] and [newPassword].
     * @param password the registered password
     * @param newPassword the new password
     */
    override fun changePassword(
        password: String,
        newPassword: String,
        listener: ResultCallback2<Boolean>,
        scope: CoroutineScope
    ) = launchValueToCallback(
        block = { changePasswordSuspend(password, newPassword) },
        callback = listener,
        scope = scope
    )

    /**
     * A suspend function to perform the logic of changing a user's password.
     *
     * @param password The current password.
     * @param newPassword The new password to set.
     * @return A [Result] containing either a [ApiException] or a [Boolean] indicating success.
     */
    suspend fun changePasswordSuspend(
        password: String,
        newPassword: String
    ): Result<ApiException, Boolean> {
        // There is no try/catch here, so anything the service throws reaches the caller instead of
        // being wrapped in the Result.
        return registrationRepository.changePassword(password, newPassword)
    }


}
