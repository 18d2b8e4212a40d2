package app.player2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log2.PayTvLogger
import org.koin.core.KoinComponent

/**
 * This broadcast receiver is passive - it is only used by checking if values were sent earlier
 *
 */
class StickyStateReceiver : BroadcastReceiver(), KoinComponent {

    private val mutableState: MutableLiveData<Boolean>
    private val state: LiveData<Boolean>
        get() = mutableState

    init {
        mutableState = MutableLiveData()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // isInitialStickyBroadcast is true only while handling the sticky value replayed at
        // registration.
        PayTvLogger.instance.d("StickyStateReceiver: $isInitialStickyBroadcast")
        // Stores false for any broadcast sent after registration; setting value needs the main
        // thread.
        mutableState.value = isInitialStickyBroadcast
    }
}
