package app.player2

import android.os.Handler
import android.os.Looper
import app.cast.events.PlayerEvents
import app.log2.PayTvLogger
import org.koin.core.KoinComponent

/**
 * A trigger which will send a delayed onAdFinished event after 1 second
 */
class DelayedTrigger : KoinComponent {
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance, so removeCallbacks finds the posted action.
     */
    private val action: Runnable = Runnable { runTrigger() }

    private fun runTrigger() {
        PayTvLogger.instance.d("INFORMING_AD_FINISHED")
        PlayerEvents.postAdFinished()
    }

    /**
     * Program the delayed ad finished event
     */
    fun schedule() {
        PayTvLogger.instance.d("PROGRAM DELAY_AD_FINISHED")
        // Cancelling first makes repeated calls restart the one-second wait, so only one
        // ad-finished event is posted.
        cancel()
        handler.postDelayed(action, 1000)
    }

    /**
     * Stop the registered ad finished action
     */
    fun cancel() {
        PayTvLogger.instance.d("STOP DELAY_AD_FINISHED")
        handler.removeCallbacks(action)
    }
}
