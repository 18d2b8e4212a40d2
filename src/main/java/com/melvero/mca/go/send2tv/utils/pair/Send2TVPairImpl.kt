/*
 * Puts the pairing contract into effect by delegation. Device state and connection status are read
 * from a Send2TVPairing, while pair and unpair requests go to a Send2TVPairer. Both are resolved
 * lazily from Koin on first access. Exceptions thrown by the pairer are logged at debug level and
 * not rethrown.
 */
package com.melvero.mca.go.send2tv.utils.pair

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.Send2TVPairer
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get
import arrow.core.Option

class Send2TVPairImpl(private val eventDispatcher: Send2TVEventDispatcher) : Send2TVPair,
    KoinComponent {
    private val pairer: Send2TVPairer by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }
    private val pairing: Send2TVPairing by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    /**
     * These are read through on every access, so they reflect the pairing object's current state
     * rather than a snapshot.
     */
    override val currentDeviceType: Option<RemoteType>
        get() = pairing.currentPairedDeviceType

    override val currentPairedDevice: Option<Send2TVDevice>
        get() = pairing.currentPairedDevice

    override suspend fun pair(send2TVDevice: Send2TVDevice) {
        // On failure the caller returns normally, and only a debug log entry records the error.
        try {
            pairer.pair(send2TVDevice)
        } catch (ignore: Exception) {
            Send2TVLog.d("${ignore.message}")
        }
    }

    override fun isConnected(): Boolean = pairing.isConnected()

    override fun unPair(coroutineScope: CoroutineScope) {
        // The returned Job is discarded, so this unpair can only be stopped by cancelling the
        // whole scope.
        coroutineScope.launch {
            unPair()
        }
    }

    override suspend fun unPair() {
        try {
            pairer.unpair()
        } catch (ignore: Exception) {
            Send2TVLog.d("${ignore.message}")
        }
    }
}
