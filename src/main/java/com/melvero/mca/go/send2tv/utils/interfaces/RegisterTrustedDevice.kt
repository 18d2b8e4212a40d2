/*
 * Suspending call that registers a CastDevice under a given device type and returns a
 * DeviceIdState.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.google.android.gms.cast.CastDevice

interface RegisterTrustedDevice {
    suspend operator fun invoke(
        castDevice: CastDevice,
        deviceType: String
    ): DeviceIdState
}
