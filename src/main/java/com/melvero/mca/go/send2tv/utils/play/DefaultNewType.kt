/*
 * Supplies the default content mode, NONE, as a stateless function object invoked with no
 * arguments.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent

internal object DefaultNewType : () -> Send2TVPlayerContent.ContentMode {
    override fun invoke(): Send2TVPlayerContent.ContentMode = Send2TVPlayerContent.ContentMode.NONE
}
