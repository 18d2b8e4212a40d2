/*
 * Turns any playback-related Throwable into a three-part report of description, type code and
 * stack text, or null when the error has no cause. Other exceptions are wrapped first, so
 * describePlaybackException always receives an ExoPlaybackException. An IOException, or a wrapped
 * Throwable, always becomes the cause, so null can only come from an ExoPlaybackException that has
 * no cause.
 */
package com.lordalin.video.stv.playback

import android.util.Log
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.playback.youbora.YouboraManager
import java.io.IOException

object PlaybackErrorMapper {
    private const val TAG = "PlaybackEventDispatcher"

    /** @return List(description, type code, call stack), or null if the error has no cause. */
    fun describeError(error: Throwable): List<String>? = when (error) {
        is ExoPlaybackException -> describePlaybackException(error)
        is IOException -> describePlaybackException(ExoPlaybackException.createForSource(error))
        else ->
            describePlaybackException(ExoPlaybackException.createForSource(IOException(error)))
    }

    private fun describePlaybackException(error: ExoPlaybackException): List<String>? {
        Logger.log(
            TAG,
            "[onPlayerError] error=$error type=${error.type}",
        )

        // The elvis binds tighter than ==, so this is true only when cause is null.
        if (error.cause?.javaClass?.name ?: "Unknown error" == "Unknown error") {
            Logger.log(
                TAG,
                "[onPlayerError] Skipping error=$error type=${error.type}",
            )

            return null
        }

        var name = error.type.toString()
        var callStack = "Unknown error"
        val cause = error.cause

        val description =
            if (cause != null) {
                var message = "${cause.javaClass.simpleName} ${cause.message ?: ""}"
                // The type code is the numeric error type joined to the cause's class name, for
                // example "0_InvalidResponseCodeException".
                name = "${name}_${cause.javaClass.simpleName}"
                val cst = Log.getStackTraceString(cause)

                // Response code errors also report the requested URI
                if (cause is HttpDataSource.InvalidResponseCodeException) {
                    message = "$message ${cause.dataSpec.uri}"
                }

                // The stack text starts with an extra error description and ends with the cause's
                // full stack trace.
                callStack = "${YouboraManager.describeError(cause)} $cst"
                message
            } else {
                "Unknown error"
            }

        return listOf(
            description,
            name,
            callStack,
        )
    }
}
