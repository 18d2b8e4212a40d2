package com.lordalin.video.stv.playback

import android.content.Context
import com.melvero.mca.gvpclient.GVPClient
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.helper.Logger
import app.gvp.GvpClientHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Kicks off a heartbeat call.
 *
 * Captures the absolute playback position and, when a GVP session exists, sends the heartbeat
 * request for the weakly held player. A negative result is reported to [player] as a heartbeat
 * error with the weakly held context.
 */
internal class HeartbeatStarter(
    private val player: VideoPlayer,
    private val playerRef: WeakReference<VideoPlayer>,
    private val contextRef: WeakReference<Context>
) : () -> Unit {

    override fun invoke() {

        var position = 0L
        CoroutineExecutor.launch {
            position = player.absoluteCurrentPosition
        }
        Logger.debug("VideoPlayer", "[startHeartBeat] heartBeatCall")

        try {
            // Without a GVP session no request is sent and only a warning is logged.
            val session = GVPClient.getSession()
            if (session != null) {
                // This try only covers the launch itself. Exceptions thrown inside the coroutine
                // are not caught by it.
                GlobalScope.launch(CoroutineExecutor.getScheduler()) {
                    // Nothing is sent if the weakly held player is gone or it builds no request.
                    playerRef.get()?.let { singlePlayer ->
                        singlePlayer.createHeartBeatRequest(session, position)?.let { request ->
                            val requestAwait = GvpClientHelper.fetchAwait(request)
                            val state = requestAwait.first
                            Logger.debug("VideoPlayer", "[heartbeat] heartbeat call. Result: $state ")
                            // Only a false result reports a heartbeat error; any other value is
                            // just logged.
                            if (state == false) {
                                // The error goes to the strongly held player, and the context
                                // passed may be null.
                                player.abstractHeartbeat(contextRef.get())
                            }
                        }
                    }
                }
            } else {
                Logger.warn("VideoPlayer", "[startHeartBeat] session is null")
            }
        } catch (e: Exception) {
            Logger.error("VideoPlayer", e.message.toString(), e)
        }
    }
}
