/*
 * Decides whether start-over is available, in two gates. First the channel must qualify, using the
 * paired device's rules when connected and the channel's own flag otherwise. Then the program must
 * have start-over enabled. The Send2TV play and pair services come from Koin on first use.
 */
package com.melvero.mca.go.send2tv.usecases

import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.log
import app.log2.PayTvLogger
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.playback.cdnBufferMillis

class IsStartOverUseCaseImpl: IsStartOverUseCase, KoinComponent {

    private val send2TVPlay: Send2TVPlay by inject()
    private val send2TVPair: Send2TVPair by inject()

    override suspend operator fun invoke(liveChannel: LiveChannel, liveSchedule: LiveSchedule?): Boolean {
        PayTvLogger.debug {
            liveChannel.log()
            liveSchedule.log()
        }

        // CDN counts only with the advanced CDN flag and a buffer above 0 ms.
        val isCDN = liveChannel.isAdvancedCDNServices && cdnBufferMillis(liveChannel) > 0

        if (send2TVPair.isConnected()) {
            // When paired, a CC device on a CDN channel passes even if start-over is off for the
            // play device type.
            if (!liveChannel.isStartOverEnabled(send2TVPlay.deviceType) && (!isCC(send2TVPair.currentDeviceType) || !isCDN)) {
                return false
            }
        } else {
            // When not paired, either the channel's start-over flag or CDN is enough.
            if (!liveChannel.isStartOver && !isCDN) {
                return false
            }
        }

        // A null schedule always yields false, even for a qualifying channel.
        return if (liveSchedule != null) {
            liveSchedule.isSoEnabled
        } else
            false
    }
}
