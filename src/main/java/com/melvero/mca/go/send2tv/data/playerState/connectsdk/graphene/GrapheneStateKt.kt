@file:JvmName("GrapheneStateKt")

package com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene

import com.melvero.mca.go.send2tv.utils.isBlankOrEmpty
import arrow.core.None
import arrow.core.getOrElse
import arrow.core.Some

// True when an error message is present and not blank; false when no error is set.
val GrapheneState.isError: Boolean
    get() {
        // An None passes through unchanged; a Some becomes whether its string is non-blank; any
        // other subtype throws.
        val mapped = when (val current = error) {
            is None -> current
            is Some<*> -> Some((current.t as String).isBlankOrEmpty().not())
            else -> throw NoWhenBranchMatchedException()
        }
        // The lambda supplies false as the fallback value.
        return mapped.getOrElse { false } as Boolean
    }
