package app.netflix

import analytics3.OpenUrlEvent
import app.SessionFacade
import app.channel4.ChannelCatalog
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import org.greenrobot.eventbus.EventBus

/**
 * Opens Netflix content from the phone's banners and channels: a Netflix url is handed to the
 * current screen (ContentRouter opens it outside the app) in its web form.
 */
object NetflixLauncher {

    private const val APP_URL = "app://netflix"
    private const val NETFLIX_SCHEME = "nflx://"
    private const val NETFLIX_HOME = "nflx://www.netflix.com"

    @JvmStatic
    fun isNetflixUrl(url: String?): Boolean =
        url != null && (url.startsWith(APP_URL) || url.startsWith(NETFLIX_SCHEME) || url.contains("netflix.com"))

    @JvmStatic
    fun isNetflixChannel(channel: QuadezoChannel?): Boolean =
        channel?.pid?.let { SessionFacade.isNetflixChannel(it) } ?: false

    /** Whether the catalogue channel with this id is a Netflix channel. */
    @JvmStatic
    fun isNetflixItem(channelId: Long): Boolean = isNetflixChannel(ChannelCatalog.getInstance().getChannelById(channelId))

    /** Opens the Netflix url; the app's own form (app://netflix/content/...) becomes the web one. */
    @JvmStatic
    fun open(url: String?, catalogItemType: CatalogItemType?) {
        val netflixUrl = url?.replace(APP_URL, "http://www.netflix.com")?.replace("content", "watch") ?: NETFLIX_HOME
        EventBus.getDefault().post(OpenUrlEvent(netflixUrl, NETFLIX_HOME))
    }

    /** Opens Netflix at its start page, where the user signs up or in. */
    @JvmStatic
    fun openRegistration(url: String?, catalogItemType: CatalogItemType?) = open(url, catalogItemType)

    @JvmStatic
    fun launch() = open(null, null)
}
