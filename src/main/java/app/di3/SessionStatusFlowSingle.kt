package app.di3

import app.auth.SessionState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

// Keeps at most one pending status; older ones are dropped when it is full.
internal val SessionStatusFlowSingle: vz.a_2.(sz.a_2) -> MutableSharedFlow<SessionState> = {
    MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}
