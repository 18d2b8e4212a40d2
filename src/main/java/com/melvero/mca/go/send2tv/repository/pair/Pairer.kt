package com.melvero.mca.go.send2tv.repository.pair

import arrow.core.Try
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.error.GrapheneError
import io.reactivex.Observable

/**
 * Pairs Send2TV devices of one remote type
 */
interface Pairer<T> {

    /**
     * pair the selected device
     */
    @Throws(GrapheneError::class)
    suspend fun pair(device: Send2TVDevice): Try<Unit>

    /**
     * unpair the selected device
     */
    suspend fun unpair(): Try<Unit>

    /**
     * Force the unpaired state
     */
    fun forceUnpaired()

    /**
     * Pairing state
     */
    val pairingState: Observable<PairingState<Pair<Send2TVDevice, T>>>

}

/**
 * Easy way to get the Send2TV Device from a Pair
 */
fun <T> Pair<Send2TVDevice, T>.send2TV(): Send2TVDevice = this.first

/**
 * Easy way to get the Specific Device
 */
fun <T> Pair<Send2TVDevice, T>.device(): T = this.second
