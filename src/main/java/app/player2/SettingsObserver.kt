/*
 * Wraps a ContentObserver bound to the main looper whose onChange writes the selfChange flag into
 * a LiveData, so each notification becomes a Boolean value. The observer is created in init and
 * kept in a private field.
 */
package app.player2

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.core.KoinComponent

/**
 * Publishes each content change notification as state
 */
class SettingsObserver : KoinComponent {

    private val mutableState: MutableLiveData<Boolean> = MutableLiveData()
    private val state: LiveData<Boolean>
        get() = mutableState

    private val observer: ContentObserver
    init {
        val handler = Handler(Looper.getMainLooper())
        observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                mutableState.value = selfChange
            }
        }
    }
}
