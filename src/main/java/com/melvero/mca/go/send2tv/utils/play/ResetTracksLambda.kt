/*
 * A no-argument function object whose invoke does nothing and returns Unit.
 */
package com.melvero.mca.go.send2tv.utils.play

import kotlin.jvm.internal.Lambda

internal object ResetTracksLambda : Lambda<Unit>(0), () -> Unit {
    override fun `invoke`() {
    }
}
