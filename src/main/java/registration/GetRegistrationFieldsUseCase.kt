package registration

import app.res.ResultCallback2
import com.melvero.mca.gvpclient.model.Field
import kotlinx.coroutines.CoroutineScope

/**
 * Callback-style contract: the listener receives the field list and the caller provides the scope.
 */
interface GetRegistrationFieldsUseCase {

    /**
     * Get the required fields needed to create a user.
     *
     * @param listener The listener that will respond to the result with the given [List] of [Field]
     */
    fun getRegistrationFields(listener: ResultCallback2<List<Field>>, scope: CoroutineScope)
}
