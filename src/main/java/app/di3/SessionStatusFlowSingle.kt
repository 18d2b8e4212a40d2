package app.di3

import app.auth.SessionState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Keeps at most one pending status; older ones are dropped when it is full.
internal val SessionStatusFlowSingle: Scope.(DefinitionParameters) -> MutableSharedFlow<SessionState> = {
    MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}
