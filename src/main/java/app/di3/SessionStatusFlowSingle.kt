package app.di3

import app.auth.SessionState
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// A state flow: AuthenticationRepositoryImpl reads the current status as its value; it starts idle.
internal val SessionStatusFlowSingle: Scope.(DefinitionParameters) -> MutableStateFlow<SessionState> = {
    MutableStateFlow(SessionState.IdleState)
}
