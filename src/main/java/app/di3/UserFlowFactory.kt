package app.di3

import com.melvero.mca.gvpclient.model.User
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserFlowFactory : (Scope, DefinitionParameters) -> MutableSharedFlow<User> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MutableSharedFlow<User> {
        // Emitting never suspends: the one slot keeps the newest user and drops older ones, and it is
        // replayed, since UserRepositoryImpl emits the user before its collector subscribes.
        return MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
}
