package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.log.Send2TVLog
import kotlin.jvm.internal.Lambda

/**
 * The volume comes through the constructor, so invoke takes no arguments and the arity is 0.
 */
internal class UpdateVolumeLambda(
    private val volume: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Only touches the logger object; nothing is written.
        Send2TVLog
    }
}
