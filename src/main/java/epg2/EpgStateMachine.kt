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

class EpgStateMachine : KoinComponent {

    /**
     * Becomes true once a state passing isEnded is set, and nothing resets it.
     */
    var ended = false
        private set
    val isEnded get() = ended

    private val stateFlow = MutableStateFlow<EpgState>(EpgState.IdleEpgState)

    /**
     * Assigning state directly also updates ended but, unlike consumeAction, does not publish to
     * the flow.
     */
    @set:JvmName("assignState")
    private var state: EpgState = EpgState.IdleEpgState
        set(value) {
            if (value.isEnded()) {
                ended = true
            }
            field = value
        }

    fun getState() = state

    fun setState(value: EpgState) {
        state = value
    }

    fun consumeAction(
        state: EpgState,
        scope: CoroutineScope = GlobalScope
    ) {
        // Assigned before launching so state, ended and the flow reflect the call at once, in the
        // order of the calls; only the log line follows later on the IO dispatcher.
        this.state = state
        stateFlow.value = state
        scope.launch(get<CoroutineContext>(CoroutineModule.ioContextName)) {
            Log.d("ONEConsumeStatus", "EPG ${state.processStatus}")
        }
    }

    fun observeState(): StateFlow<EpgState> = stateFlow.asStateFlow()
}
