package com.lordalin.video.stv.remote.service

import com.lordalin.video.stv.remote.api.ApiHolder
import com.lordalin.video.stv.strings.callback.ServiceResult
import kotlin.coroutines.suspendCoroutine

/**
 * Each fetch suspends until its callback resumes the coroutine. The callbacks only resume
 * normally, so failures come back as values (-1 or OnErrorReceived), never as exceptions.
 */
object StringsRemote {

    /**
     * Country of the [StringResources] to handle.
     * It is used when building the request path:
     *
     * `[country]/main/strings.xml`
     *
     * For example: `StringsRemote.country = "es"`
     */
    var country: String
        get() = ApiHolder.country
        set(value) { ApiHolder.country = value }

    /**
     * Calls the remote endpoint to get the current revision number
     * of the remote string resources.
     *
     * Resumes with -1 when the request fails.
     */
    internal suspend fun fetchVersion(): Long = suspendCoroutine { continuation ->
        ApiHolder.getApi(false)
            .getVersion()
            .enqueue(VersionCallback(continuation))
    }

    /**
     * Calls the remote endpoint to get the string resources of the given [country].
     */
    internal suspend fun fetchStrings(country: String): ServiceResult = suspendCoroutine { continuation ->
        ApiHolder.getApi(true)
            .getStrings(country)
            .enqueue(StringsFileCallback(continuation))
    }

}
