/*
 * Lists the commands a player screen accepts, covering playback, episode navigation, audio,
 * sharing, list and follow actions, channel management and showing a purchase offer.
 */
package app.schedule2

import com.melvero.mca.gvpclient.model.interfaces.PriceItem

internal interface PlayerControls {
    fun retry()

    fun onDownloadChanges()

    fun pause()

    fun play()

    fun follow()

    fun nextEpisode()

    fun previousEpisode()

    fun onBack()

    fun showControls()

    fun openChannelManagement()

    fun showAudioTracks()

    fun unmute()

    fun stop()

    fun addToMyList()

    fun fastForward()

    /**
     * The flag tells the implementation whether the share should open in social share.
     */
    fun onShare(openInSocialShare: Boolean)

    fun onExternalCatchup()

    fun showPurchase(offer: PriceItem)
}
