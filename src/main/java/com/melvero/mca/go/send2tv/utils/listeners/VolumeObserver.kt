/*
 * Listens for content change notifications. On each one it reads the music stream's volume from
 * the AudioManager and scales it to a percentage. It then publishes that value on a shared
 * BehaviorSubject, but only if it differs from the last value published. Both dependencies come
 * from Koin on first use through unsynchronized lazies.
 */
package com.melvero.mca.go.send2tv.utils.listeners

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import com.melvero.mca.go.send2tv.di.RxModule
import com.melvero.mca.go.send2tv.log.Send2TVLog
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Handler() binds callbacks to the Looper of the thread that constructs it, so the observer must
 * be created on a thread that has one.
 */
class VolumeObserver : ContentObserver(Handler()), KoinComponent {

    private val audioManager: AudioManager by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    private val behaviorVolume: BehaviorSubject<Int> by lazy(LazyThreadSafetyMode.NONE) {
        get(RxModule.NAMED_BEHAVIOUR_VOLUME_APP)
    }

    // Scales the stream volume to a 0..100 range.
    private fun normalizeVolume(volume: Int, max: Int) = if (max > 0) ((volume * 100) / max) else 0

    private fun sendVolume(volume: Int) {
        val currentVolume = behaviorVolume.value
        // When the subject holds no value yet, the reading is always sent. After that, repeated
        // equal readings are dropped.
        if (currentVolume == null || volume != currentVolume) {
            Send2TVLog.d("sendVolume: $volume")
            behaviorVolume.onNext(volume)
        }
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        Send2TVLog.d("System volume changed")
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        sendVolume(normalizeVolume(currentVolume, maxVolume))
    }

}
