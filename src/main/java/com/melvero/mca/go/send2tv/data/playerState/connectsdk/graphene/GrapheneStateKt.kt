@file:JvmName("GrapheneStateKt")

package com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene

import com.melvero.mca.go.send2tv.utils.isBlankOrEmpty
import app.tuple.f_2
import app.tuple.h_2
import app.tuple.j_2

// True when an error message is present and not blank; false when no error is set.
val GrapheneState.isError: Boolean
    get() {
        // An f_2 passes through unchanged; a j_2 becomes whether its string is non-blank; any
        // other subtype throws.
        val mapped = when (val current = error) {
            is f_2 -> current
            is j_2<*> -> j_2(isBlankOrEmpty(current.g() as String).not())
            else -> throw NoWhenBranchMatchedException()
        }
        // The lambda supplies false as the fallback value.
        return h_2.a(mapped) { false } as Boolean
    }
