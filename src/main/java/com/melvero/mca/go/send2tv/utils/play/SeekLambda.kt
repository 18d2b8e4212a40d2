package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.log.Send2TVLog
import kotlin.jvm.internal.Lambda

/**
 * Takes no seek position: invoke has no parameters, matching the arity 0.
 */
internal object SeekLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Only touches the logger object; nothing is written.
        Send2TVLog
    }
}
