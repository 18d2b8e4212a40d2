/*
 * Passes cast volume callbacks on to the event dispatcher. On each volume change it reads the
 * current cast session's mute flag and volume, then reports whether the device counts as muted.
 */
package com.melvero.mca.go.send2tv.utils.listeners

import com.google.android.gms.cast.Cast
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.utils.getCastSession
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import org.koin.core.KoinComponent

class Send2TVCastVolumeListener(private val eventDispatcher: Send2TVEventDispatcher) : Cast.Listener(), KoinComponent {

    // The cast device counts as muted when it reports mute or a zero volume.
    fun isMuted(): Boolean {
        // With no active cast session the device is reported as not muted.
        val castSession = getCastSession() ?: return false
        val isMute = castSession.isMute
        val volume = castSession.volume
        Send2TVLog.d("isMuted: mute $isMute, volume $volume")
        return isMute || volume == 0.0
    }

    override fun onVolumeChanged() {
        Send2TVLog.d("on cast volume changed")
        super.onVolumeChanged()
        eventDispatcher.onCastVolumeChanged(isMuted())
    }

}
