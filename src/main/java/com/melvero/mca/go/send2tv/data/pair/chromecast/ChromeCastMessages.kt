package com.melvero.mca.go.send2tv.data.pair.chromecast

import com.google.android.gms.cast.framework.CastSession
import com.melvero.mca.go.send2tv.constants.CastConstants
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends the message on the app's Cast namespace and tells whether the receiver took it.
 */
internal suspend fun sendJsonMessage(castSession: CastSession, json: JSONObject): Boolean =
    suspendCoroutine { continuation ->
        castSession.sendMessage(CastConstants.CHROMECAST_NAMESPACE, json.toString())
            .setResultCallback { status -> continuation.resume(status.isSuccess) }
    }
