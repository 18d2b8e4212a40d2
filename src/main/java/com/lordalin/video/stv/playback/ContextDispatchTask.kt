package com.lordalin.video.stv.playback

import android.content.Context
import org.jetbrains.anko.runOnUiThread
import java.lang.ref.WeakReference

/**
 * Runs a [PositionUpdater] for this task on the UI thread of the weakly held context,
 * if that context is still available.
 */
internal class ContextDispatchTask(
    val player: VideoPlayer,
    private val contextRef: WeakReference<Context>
) : () -> Unit {

    override fun invoke() {
        // If the context has been collected, this tick does nothing. The weak reference does not
        // keep the context alive.
        contextRef.get()?.let { context ->
            context.runOnUiThread(PositionUpdater(this))
        }
    }
}
