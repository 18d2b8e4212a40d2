/*
 * Every NotPaired equals every other, whatever its type argument, and all share one hash code.
 */
package com.melvero.mca.go.send2tv.api.pair

class NotPaired<out T> : PairingState<T>() {
    override fun equals(other: Any?): Boolean = other is NotPaired<*>

    override fun hashCode(): Int = NotPaired::class.java.simpleName.hashCode()
}
