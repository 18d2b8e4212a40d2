package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.log.Send2TVLog
import kotlin.jvm.internal.Lambda

/**
 * The arity 1 matches the single Throwable; the error is neither read nor rethrown.
 */
internal object StartObserveVolumeStateHandler : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Only touches the logger object; nothing is written.
        Send2TVLog
    }
}
