package registration

import app.res.ResultCallback2
import kotlinx.coroutines.CoroutineScope

/**
 * Callback-style contract: the caller supplies both the listener for the result and the
 * CoroutineScope for the work.
 */
interface ChangePasswordUseCase {

    /**
     * Respond with a [ResultCallback2] to the given [password] and [newPassword].
     */
    fun changePassword(
        password: String,
        newPassword: String,
        listener: ResultCallback2<Boolean>,
        scope: CoroutineScope
    )
}
