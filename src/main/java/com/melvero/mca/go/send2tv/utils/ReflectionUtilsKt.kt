/*
 * Reads a field of the receiver's own runtime class by name through reflection, catching any
 * thrown exception in a Try.
 */
package com.melvero.mca.go.send2tv.utils

import arrow.core.Try

fun <T> Any.fieldValue(fieldName: String): Try<T> {
    return Try {
        this@fieldValue.javaClass.getDeclaredField(fieldName).apply {
            isAccessible = true
        }.get(this@fieldValue) as T
    }
}
