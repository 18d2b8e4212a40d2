package com.lordalin.video.stv.playback

import android.os.Handler
import android.os.HandlerThread

/**
 * Creates a Handler bound to a newly started "VideoPlayerThread" HandlerThread.
 */
internal object PlaybackHandlerFactory : () -> Handler {

    override fun invoke(): Handler {
        // Each call starts a separate thread. start() must run before its looper is read.
        val playbackThread = HandlerThread("VideoPlayerThread").apply { start() }
        return Handler(playbackThread.looper)
    }
}
