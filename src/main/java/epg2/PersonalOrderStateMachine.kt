package epg2

import app.di3.CoroutineModule
import app.log2.PayTvLogger as Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the latest order state both as a plain property and as an observable StateFlow.
 */
class PersonalOrderStateMachine : KoinComponent {
    private val stateFlow =
        MutableStateFlow<PersonalOrderState>(PersonalOrderState.IdleOrderState)

    var state: PersonalOrderState = PersonalOrderState.IdleOrderState
        private set

    fun consumeAction(
        state: PersonalOrderState,
        scope: CoroutineScope = GlobalScope
    ) {
        // Set synchronously with the flow value, in the order of the calls, so the flow ends at
        // the same state as the property; only the log line follows later on the IO dispatcher.
        this.state = state
        // An instance equal to the current value is dropped by StateFlow and does not notify
        // collectors again.
        stateFlow.value = state
        scope.launch(get<CoroutineContext>(CoroutineModule.ioContextName)) {
            Log.d("ONEConsumeStatus", "PCLO ${state.processStatus}")
        }
    }

    fun observeState(): StateFlow<PersonalOrderState> = stateFlow.asStateFlow()

}
