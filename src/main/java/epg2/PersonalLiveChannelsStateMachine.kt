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
 * Keeps the latest state both as a plain property and as an observable StateFlow.
 */
class PersonalLiveChannelsStateMachine : KoinComponent {
    private val stateFlow =
        MutableStateFlow<PersonalLiveChannelsState>(PersonalLiveChannelsState.IdleState)

    var state: PersonalLiveChannelsState = PersonalLiveChannelsState.IdleState
        private set

    fun consumeAction(
        state: PersonalLiveChannelsState,
        scope: CoroutineScope = GlobalScope
    ) {
        // state and the flow value change at once on the caller's thread, in the order of the
        // calls, so the flow ends at the same state as the property; only the log line follows
        // later on the IO dispatcher.
        this.state = state
        // StateFlow drops a value equal to the current one, so an identical data class
        // instance notifies collectors only once.
        stateFlow.value = state
        scope.launch(get<CoroutineContext>(CoroutineModule.ioContextName)) {
            Log.d("ONEConsumeStatus", "PCL ${state.processStatus}")
        }
    }

    fun observeState(): StateFlow<PersonalLiveChannelsState> = stateFlow.asStateFlow()

}
