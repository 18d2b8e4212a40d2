package com.melvero.mca.go.send2tv.api.pair

class Paired<out T>(val device: T): PairingState<T>() {
    // equals compares the device; hashCode depends only on the class
    override fun equals(other: Any?): Boolean =
        other is Paired<*> && device == other.device

    /**
     * Equal instances always get the same hash, as equals requires, but every Paired value
     * collides in hashed collections.
     */
    override fun hashCode(): Int =
        Paired::class.java.simpleName.hashCode()
}
