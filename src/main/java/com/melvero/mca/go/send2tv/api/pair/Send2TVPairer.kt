/*
 * Pairs with or unpairs a Send2TVDevice through suspending calls that return Try, and publishes
 * pairing state changes as an Observable of PairingState.
 */
package com.melvero.mca.go.send2tv.api.pair

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.error.GrapheneError
import com.melvero.mca.go.send2tv.error.PairingFailed
import io.reactivex.Observable
import arrow.core.Try
import kotlin.jvm.Throws

interface Send2TVPairer {

    val pairingState: Observable<PairingState<Send2TVDevice>>

    @Throws(GrapheneError::class, PairingFailed::class)
    suspend fun pair(device: Send2TVDevice): Try<Unit>

    suspend fun unpair(): Try<Unit>

}
