package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.log.Send2TVLog
import kotlin.jvm.internal.Lambda

/**
 * Singleton with no state, so every caller shares one instance; the 0 given to Lambda is the
 * arity.
 */
internal object LaunchCommandLiveLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Only touches the logger object; nothing is written.
        Send2TVLog
    }
}
