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
        // state changes at once on the caller's thread, while the flow value follows later on the
        // IO dispatcher, so collectors can lag behind readers of state.
        this.state = state
        scope.launch(get<CoroutineContext>(CoroutineModule.ioContextName)) {
            Log.d("ONEConsumeStatus", "PCL ${state.processStatus}")
            // StateFlow drops a value equal to the current one, so an identical data class
            // instance notifies collectors only once.
            stateFlow.value = state
        }
    }

    fun observeState(): StateFlow<PersonalLiveChannelsState> = stateFlow.asStateFlow()

}
