/*
 * Converts a pairing state whose payload pairs a device with a value of any type into one that
 * carries only a converted device, keeping the same Pairing, Paired or NotPaired variant.
 */
package com.melvero.mca.go.send2tv.repository.utils

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.repository.pair.send2TV

/**
 * The when has no else branch, so it must cover every subtype of PairingState; a new subtype makes
 * this stop compiling until it gets a branch here.
 */
fun PairingState<Pair<Send2TVDevice, Any>>.toPairingStateSend2TVDevice(): PairingState<Send2TVDevice> =
        when (this) {
            is Pairing -> Pairing(device.send2TV())
            is Paired -> Paired(device.send2TV())
            is NotPaired -> NotPaired()
        }
