/*
 * Supplies a fixed default pid string whenever invoked, and holds no state.
 */
package com.melvero.mca.go.send2tv.utils.play

internal object DefaultPid : () -> String {
    override fun invoke(): String = ""
}
