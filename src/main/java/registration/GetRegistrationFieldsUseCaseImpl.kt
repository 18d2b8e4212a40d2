package registration

import account2.AccountService
import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.Field
import kotlinx.coroutines.CoroutineScope

/**
 * The callback form serves callers without coroutines, and the public suspend form can be called
 * directly from coroutine code.
 */
class GetRegistrationFieldsUseCaseImpl(private val registrationRepository: AccountService) :
    GetRegistrationFieldsUseCase {

    /**
     * Get the required fields needed to create a user.
     *
     * @param listener The listener that will respond to the result with the given [List] of [Field]
     */
    override fun getRegistrationFields(listener: ResultCallback2<List<Field>>, scope: CoroutineScope) =
        launchValueToCallback(
            block = { getRegistrationFieldsSuspend() },
            callback = listener,
            scope = scope
        )

    /**
     * A suspend function to retrieve registration fields using the registration repository.
     * @return A Result containing either an [ApiException] in case of failure or a list of [Field] on success.
     */
    suspend fun getRegistrationFieldsSuspend(): Result<ApiException, List<Field>> {
        // The list is returned exactly as the service gives it, with no filtering or reordering
        // here.
        return registrationRepository.getProfileFields()
    }
}
