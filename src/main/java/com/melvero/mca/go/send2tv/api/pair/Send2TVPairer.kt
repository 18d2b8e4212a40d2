package com.melvero.mca.go.send2tv.api.pair

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.error.GrapheneError
import com.melvero.mca.go.send2tv.error.PairingFailed
import jt.c_2
import app.tuple.k_2
import kotlin.jvm.Throws

interface Send2TVPairer {

    val pairingState: c_2<PairingState<Send2TVDevice>>

    @Throws(GrapheneError::class, PairingFailed::class)
    suspend fun pair(device: Send2TVDevice): k_2<Unit>

    suspend fun unpair(): k_2<Unit>

}
