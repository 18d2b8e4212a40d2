/*
 * Creates a new shared flow of UserTimestamps whose emits never suspend: its one slot is replayed
 * to late collectors, and each emit drops the older value for the newest.
 */
package app.di3

import com.melvero.mca.gvpclient.model.UserTimestamps
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserTimestampsFlowFactory : (Scope, DefinitionParameters) -> MutableSharedFlow<UserTimestamps> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MutableSharedFlow<UserTimestamps> {
        return MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
}
