/*
 * Declares the contract for pairing with a TV. It exposes the paired device and its remote type as
 * optional values, a connection check, and pair and unpair operations.
 */
package com.melvero.mca.go.send2tv.utils.pair

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import kotlinx.coroutines.CoroutineScope
import arrow.core.Option

interface Send2TVPair {

    val currentDeviceType: Option<RemoteType>

    val currentPairedDevice: Option<Send2TVDevice>

    fun isConnected(): Boolean

    suspend fun pair(send2TVDevice: Send2TVDevice)
    fun unPair(coroutineScope: CoroutineScope)
    suspend fun unPair()
}
