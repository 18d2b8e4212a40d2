package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.log.Send2TVLog
import kotlin.jvm.internal.Lambda

/**
 * Singleton with no state; the 0 given to Lambda must match the zero-argument invoke.
 */
internal object SendShowMiniguideLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Only touches the logger object; nothing is written.
        Send2TVLog
    }
}
