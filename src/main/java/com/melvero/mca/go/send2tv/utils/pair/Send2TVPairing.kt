/*
 * Declares the holder of pairing state. It has a writable optional paired device, its remote type,
 * and an observable stream of pairing states. It also has a connection check and launchCommand,
 * which takes separate paired and unpaired handlers plus an error callback that defaults to doing
 * nothing.
 */
package com.melvero.mca.go.send2tv.utils.pair

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.PairingState
import io.reactivex.Observable
import arrow.core.Option

interface Send2TVPairing {
    val currentPairedDeviceType: Option<RemoteType>
    var currentPairedDevice: Option<Send2TVDevice>
    val pairingState: Observable<PairingState<Send2TVDevice>>

    fun isConnected(): Boolean
    fun launchCommand(
        onPairedHandler: () -> Any,
        onUnpairedHandler: () -> Any,
        onError: () -> Unit = {},
    )
}
