package app.schedule2

import com.melvero.mca.gvpclient.model.interfaces.PriceItem

internal interface PlayerControls {
    fun retry()

    fun seekToStart()

    fun pause()

    fun play()

    fun mute()

    fun nextEpisode()

    fun previousEpisode()

    fun onBack()

    fun showControls()

    fun toggleSubtitles()

    fun showAudioTracks()

    fun unmute()

    fun stop()

    fun rewind()

    fun fastForward()

    fun setFullscreen(fullscreen: Boolean)

    /**
     * This is the only control that takes an object, the PriceItem offer to present.
     */
    fun showPurchase(offer: PriceItem)
}
