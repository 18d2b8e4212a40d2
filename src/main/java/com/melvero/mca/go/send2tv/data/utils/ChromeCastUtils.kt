/*
 * Converts Cast devices into Chromecast-typed Send2TVDevice values, either directly or through a
 * media router route whose extras bundle carries the Cast device.
 */
package com.melvero.mca.go.send2tv.data.utils

import com.google.android.gms.cast.CastDevice
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import arrow.core.Option
import arrow.core.toOption
import androidx.mediarouter.media.MediaRouter

fun MediaRouter.RouteInfo.toSend2TVDevice(): Option<Send2TVDevice> {
    // A route with no extras, or extras holding no Cast device, yields None instead of throwing.
    return extras
        ?.let { CastDevice.getFromBundle(it) }
        ?.toSend2TVDevice()
        .toOption()
}

/**
 * The device's host address comes from inetAddress, so a device without one cannot be converted.
 */
fun CastDevice.toSend2TVDevice(): Send2TVDevice {
    return Send2TVDevice(
        deviceId,
        friendlyName,
        RemoteType.CHROMECAST,
        inetAddress.hostAddress,
        "",
        modelName
    )
}
