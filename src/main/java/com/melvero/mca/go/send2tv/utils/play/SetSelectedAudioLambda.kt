package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.log.Send2TVLog
import kotlin.jvm.internal.Lambda

/**
 * The key comes through the constructor, not invoke, so the arity stays 0; null is accepted.
 */
internal class SetSelectedAudioLambda(
    private val audioKey: String?,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Only touches the logger object; nothing is written.
        Send2TVLog
    }
}
