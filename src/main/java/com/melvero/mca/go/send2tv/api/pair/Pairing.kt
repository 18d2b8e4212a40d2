/*
 * Two pairings are equal when their devices are equal; the hash code depends only on the class
 * name, so it stays consistent with that equality.
 */
package com.melvero.mca.go.send2tv.api.pair

class Pairing<out T>(val device: T) : PairingState<T>() {
    override fun equals(other: Any?): Boolean = other is Pairing<*> && device == other.device

    override fun hashCode(): Int = Pairing::class.java.simpleName.hashCode()
}
