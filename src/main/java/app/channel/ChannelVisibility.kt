package app.channel

import analytics3.OpenUrlEvent
import app.channel4.ChannelCatalog
import app.config6.ContentSection
import app.debug.KoinProvider
import app.thirdparty.ThirdPartyPlayer
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import org.greenrobot.eventbus.EventBus

/**
 * Channels that do not open in the app: a channel of a third-party distributor is "restricted" and
 * opens in that distributor's player instead (ContentLoader, BannerClickHandler).
 */
object ChannelVisibility {

    private fun thirdPartyPlayer(): ThirdPartyPlayer = KoinProvider.getKoin().get()

    @JvmStatic
    fun isRestricted(channel: QuadezoChannel?): Boolean =
        channel?.pid?.let { thirdPartyPlayer().isThirdPartyPid(it) } ?: false

    @JvmStatic
    fun isRestricted(channelId: Long): Boolean = isRestricted(ChannelCatalog.getInstance().getChannelById(channelId))

    /** Opens the channel's third-party player url (ContentRouter opens the url). */
    @JvmStatic
    fun handleRestricted(channel: QuadezoChannel?, originAccess: ContentSection) {
        val pid = channel?.pid ?: return
        EventBus.getDefault().post(
            OpenUrlEvent(thirdPartyPlayer().buildPlaybackUrl(pid, channel.externalUrl.orEmpty(), originAccess))
        )
    }

    @JvmStatic
    fun handleRestricted(channelId: Long, originAccess: ContentSection) =
        handleRestricted(ChannelCatalog.getInstance().getChannelById(channelId), originAccess)

    // The home rows' names (app/home/HomeChannelsAdapter): a restricted channel on the catch-up grid
    // opens in its distributor's player.
    @JvmStatic
    fun isGridCatchupChannel(channel: QuadezoChannel?): Boolean = isRestricted(channel)

    @JvmStatic
    fun openChannel(channel: QuadezoChannel?, originAccess: ContentSection) = handleRestricted(channel, originAccess)
}
