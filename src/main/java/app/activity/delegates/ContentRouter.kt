/*
 * Routes navigation requests to detail fragments, activities, third-party players and external
 * links on behalf of a host BaseActivity. attach must run before any routing, because every path
 * reads the lateinit activity; attach also registers this object with the default EventBus, and
 * detach unregisters it but keeps the activity reference. Each onEvent handler unpacks its event
 * and forwards the fields to a public open method. Most open methods record analytics first, then
 * either start an activity without a transition or build a fragment and hand it to the activity's
 * showDetailFragment. Fragment routes first check isConnectedAndOk and show a login connection
 * error when it fails.
 */
package app.activity.delegates

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker
import analytics3.BannerEvent
import analytics3.ExternalLinkEvent
import analytics3.HomeZoneEvent
import analytics3.LiveAnalyticsData
import analytics3.LoadChannelEvent
import analytics3.LoadLiveSeriesDetailEvent
import analytics3.LoadPlaylistEvent
import analytics3.LoadSubscriptionDetailEvent
import analytics3.LoadUrlWebviewEvent
import analytics3.LoadVodDetailEvent
import analytics3.OpenUrlEvent
import analytics3.ProductAnalyticsData
import analytics3.TimestampFlag
import app.amazon.AmazonActivationFactory
import ar.onvideo.R
import app.channel4.ChannelCatalog
import app.config6.ContentSection
import app.deeplink.AutoPlayMode
import app.detail2.DetailFragment
import app.detail2.LiveDetailFragment
import app.detail2.SubscriptionDetailFragment
import app.detail2.SubscriptionWebFragment
import app.dialogs2.AlertHelper
import app.display.ScreenUtils
import app.extensions.canResolveIntent
import app.extensions.getTalteTraClass
import app.extensions.startActivityNoTransition
import app.filter2.BaseActivity
import app.localization.LocalizedText
import app.menu.Screen
import app.preferences2.HomeZonePreferenceFragment
import filtermodel.TaExtrasBuilder
import app.thirdparty.ThirdPartyPlayer
import app.util.QueryParams
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.playlist.activities.PlaylistActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.app.isEmpty
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.getPid
import com.melvero.mca.gvpclient.model.type.itemTypeFromCatalogItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.model.type.itemTypeFromProductType
import com.melvero.mca.gvpclient.model.type.toProductType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent

/**
 * thirdPartyInfoProvider decides in openItem whether a pid opens an outside player instead of the
 * VOD detail screen.
 */
class ContentRouter(
    private val thirdPartyInfoProvider: ThirdPartyPlayer,
) : KoinComponent, ChannelLoader {
    /**
     * Set only by attach; any routing call made before attach throws
     * UninitializedPropertyAccessException, and detach leaves the reference in place.
     */
    private lateinit var activity: BaseActivity

    /**
     * Hands the receiver fragment to the host activity; callers that pass no id, such as the web
     * view and home zone routes, send 0L.
     */
    private fun Fragment.showFragment(id: Long = 0L, title: String, screen: String) {
        this@ContentRouter.activity.showDetailFragment(this, id, title, screen)
    }

    /**
     * Gate for every fragment route: when it is false those routes show the login connection error
     * and do not call setLoading.
     */
    private fun isActivityReady(): Boolean {
        return activity.isConnectedAndOk()
    }

    /**
     * CONTENT ROUTING
     */
    private fun showAmazonActivation(pid: String) {
        if (isActivityReady()) {
            setLoading()

            // The Amazon activation screen always uses the fixed id -3L, and the incoming value is
            // passed to the factory as its pid.
            AmazonActivationFactory.newInstance(pid).showFragment (
                id = -3L,
                title = LocalizedText.getString(R.string.amazon_hard_bundle_activation_title),
                screen = Screen.AMAZON_ACTIVATION_PAGE.name,
            )
        }
        else AlertHelper.showLoginConnectionError(activity)
    }

    private fun showDetailWebView(headerTitle: String, url: String) {
        if (isActivityReady()) {
            setLoading()

            // The url goes to the fragment, while the header title is passed as the title argument
            // of showDetailWebView.
            SubscriptionWebFragment.newInstance(url)
                .showFragment(
                    title = headerTitle,
                    screen = Screen.DETAIL_WEBVIEW.name
                )
        }
        else AlertHelper.showLoginConnectionError(activity)
    }

    /**
     * Called before each navigation; it only asks the activity to close the player by calling
     * onPlayerShouldBeClosed(true).
     */
    private fun setLoading() {
        activity.onPlayerShouldBeClosed(true)
    }

    /**
     * Unlike the fragment routes, this runs without the readiness check; callers pass empty
     * strings in place of nulls.
     */
    private fun openExternalUrl(url: String, fallbackUrl: String) {
        setLoading()

        // Use the fallback link when the given one is not a valid link
        val parsedUrl = if (ScreenUtils.isValidLink(url))
            // Only the first link is checked: for example, an empty url with fallback "b" opens
            // "b" even if "b" is not valid itself.
            url else fallbackUrl

        // FLAG_ACTIVITY_NEW_TASK lets the external app start in its own task.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(parsedUrl))
                                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        //If an app can resolve the intent it is started, otherwise the link is handed over
        if (activity.canResolveIntent(intent))
            activity.startActivity(intent)
        else
            ScreenUtils.openLink(activity, Uri.parse(parsedUrl))
    }

    /**
     * Opens Channel wrapper
     */
    override fun loadChannel(
        channel: QuadezoChannel?,
        subChannel: QuadezoChannel?,
        finishActivity: Boolean,
        analyticsEventType: AnalyticsEventType?,
        resultPosition: Int
    ) {
        // A null channel ends the call before setLoading, so nothing is tracked or opened.
        if (channel == null) {
            return
        }

        setLoading()

        val channelId = channel.id
        // -1L marks "no subchannel" and is only used to build the thematic extras below.
        val subcategoryId = subChannel?.id ?: -1L

        // Track landing channel with analytics
        when {
            // Catchup channels are tracked as a genre browse that includes resultPosition; every
            // other channel is tracked as a channel pair, and resultPosition is dropped.
            ChannelCatalog.getInstance().isCatchupChannelId(channelId) ->
                AnalyticsTracker.trackGenreBrowse(channel, subChannel, analyticsEventType, resultPosition)

            else ->
                AnalyticsTracker.trackChannelPair(channel, subChannel, analyticsEventType)
        }

        val hasSubcategoryItems = ChannelCatalog.getInstance().hasSubcategoryItems(channel.id)
        val intentData = Bundle()

        if (hasSubcategoryItems) {
            // Channel has subcategories: open the channel home
            intentData.apply {
                putLong("channelId", channel.id)
            }
            // finishActivity is forwarded as the third argument of startActivityNoTransition in
            // both branches.
            activity.startActivityNoTransition(getTalteTraClass(), intentData, finishActivity)
        } else {
            // Channel has no subcategories: open the thematic screen
            intentData.apply {
                // The thematic screen receives the channel and subcategory ids packed into a
                // single parcelable under "extraTA".
                val taExtra = TaExtrasBuilder.build(channelId, subcategoryId)
                putParcelable("extraTA", taExtra)
            }

            activity.startActivityNoTransition(ThematicActivity::class.java, intentData, finishActivity)
        }
    }

    /**
     * The isRegistered check lets attach be called repeatedly, since EventBus throws when the same
     * subscriber registers twice.
     */
    fun attach(activity: BaseActivity) {
        this.activity = activity

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Negative timestamps are ignored and zero is accepted; the value is stored under the
     * "channelId" key, and originListActivity is passed as the finish flag.
     */
    fun openCatchup(timestamp: Long, originListActivity: Boolean) {
        if (timestamp < 0) {
            return
        }

        setLoading()

        val intentData = Bundle().apply {
            putLong("channelId", timestamp)
        }

        activity.startActivityNoTransition(CatchupActivity::class.java, intentData, originListActivity)
    }

    /**
     * The check keeps detach from throwing if it is called without a matching attach or is called
     * twice.
     */
    fun detach() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * VOD/VOD or Subscription (Content)
     */
    fun openItem(
        pid: String,
        itemType: ItemType,
        distributorId: String?,
        externalLink: String?,
        contentCategory: String?,
        contentName: String?,
        autoPlayMode: AutoPlayMode = AutoPlayMode.NONE,
        referenceId: String? = null,
        origin: ContentSection,
        isMarked: Boolean = false
    ) {
        // The raw pid first goes through QueryParams.parsePid, and the result is then passed to
        // the item type's getPid, so both steps shape the id used below.
        val extractedPid = itemType.getPid(QueryParams.parsePid(pid))

        // A direct link skips the readiness check and setLoading and goes straight to the
        // third-party player; all other items open the VOD detail.
        when {
            // Third party launch
            thirdPartyInfoProvider.isDirectLink(id = extractedPid, distributor = distributorId) -> {
                // Launch a third party distributor link
                thirdPartyInfoProvider.launchPlayer(activity, extractedPid, distributorId, externalLink, origin)
            }

            else ->
                openVodDetail(
                    contentId = extractedPid,
                    contentCategory = contentCategory,
                    contentName = contentName,
                    autoPlayMode = autoPlayMode,
                    referenceId = referenceId,
                    isMarked = isMarked
                )
        }
    }

    /**
     * Shows the VOD detail fragment. The fragment receives autoPlayMode as its ordinal, and the id
     * shown with it comes from parsing contentId again.
     */
    fun openVodDetail(
        contentId: String,
        contentCategory: String?,
        contentName: String?,
        autoPlayMode: AutoPlayMode = AutoPlayMode.NONE,
        referenceId: String? = null,
        isMarked: Boolean = false
    ) {
        if (isActivityReady()) {
            setLoading()

            DetailFragment.newInstance(
                contentId,
                contentCategory,
                contentName,
                autoPlayMode.ordinal,
                referenceId,
                isMarked
            )
                .showFragment(
                    QueryParams.parsePid(contentId),
                    LocalizedText.getString(R.string.live_detail_title),
                    Screen.VOD_DETAIL.name
                )
        } else
            AlertHelper.showLoginConnectionError(activity)
    }

    /**
     * An empty schedule is ignored without an alert; a non-empty schedule still needs the activity
     * to be ready.
     */
    fun openLiveDetail(
        contentSchedule: LiveSchedule,
        contentCategory: String?,
        contentName: String?,
        analyticsEvent: AnalyticsEventType?,
        position: Int,
        contentType: AnalyticsContentType?,
        channelId: Int,
        autoPlayMode: AutoPlayMode = AutoPlayMode.NONE,
        isMarked: Boolean = false
    ) {
        with(contentSchedule) {
            if (!isEmpty()) {
                if (isActivityReady()) {
                    setLoading()

                    // Inside with, the id passed to showFragment is the schedule's own id.
                    LiveDetailFragment.newInstance(
                        contentSchedule,
                        contentCategory,
                        contentName,
                        analyticsEvent,
                        position,
                        contentType,
                        channelId,
                        autoPlayMode.ordinal,
                        isMarked
                    )
                        .showFragment(id, LocalizedText.getString(R.string.live_detail_title), Screen.LIVE_DETAIL.name)
                } else
                    AlertHelper.showLoginConnectionError(activity)
            }
        }
    }

    /**
     * Every fragment shown here reuses the live_detail_title string as its title.
     */
    fun openSubscriptionDetail(id: Long) {
        if (isActivityReady()) {
            setLoading()

            SubscriptionDetailFragment.newInstance(id).showFragment (
                id = id,
                title = LocalizedText.getString(R.string.live_detail_title),
                screen = Screen.SUBSCRIPTION_DETAIL.name,
            )
        } else
            AlertHelper.showLoginConnectionError(activity)
    }

    /**
     * Tracks the catalog event first, then routes through openItem with no autoplay and no
     * reference id, so third-party links are still honoured.
     */
    fun openCatalogItem(
        id: Long,
        catalogItemType: CatalogItemType?,
        distributorId: String?,
        externalLink: String?,
        contentCategory: String?,
        contentName: String?,
        analyticsEvent: AnalyticsEventType?,
        origin: ContentSection,
        isMarked: Boolean = false
    ) {
        AnalyticsTracker.trackCatalogEvent(id, catalogItemType, analyticsEvent)

        openItem (
            pid = id.toString(),
            itemType = catalogItemType.itemTypeFromCatalogItemType(),
            distributorId = distributorId,
            externalLink = externalLink,
            contentCategory = contentCategory,
            contentName = contentName,
            origin = origin,
            isMarked = isMarked,
        )
    }

    /**
     * Unlike openItem, this never checks for third-party links and always opens the VOD detail.
     */
    fun openItemById(
        id: Long,
        itemType: ItemType?,
        contentCategory: String?,
        contentName: String?,
        position: Int,
        analyticsEvent: AnalyticsEventType?,
        autoPlayMode: AutoPlayMode = AutoPlayMode.NONE,
        referenceId: String? = null,
        isMarked: Boolean = false
    ) {
        AnalyticsTracker.trackProductNotification(
            id,
            itemType?.toProductType(),
            position,
            analyticsEvent
        )
        // Load VOD with plain id if itemType is null or NONE. Otherwise, expand pid with prefix prior to VOD load.
        openVodDetail (
            contentId = if (itemType != null && itemType != ItemType.NONE) itemType.name+ id else id.toString(),
            contentCategory =  contentCategory,
            contentName = contentName,
            autoPlayMode = autoPlayMode,
            referenceId = referenceId,
            isMarked = isMarked
        )
    }

    /**
     * Tracks the product event with the product type taken from itemType, then hands off to
     * openItem using the default autoplay mode and no reference id.
     */
    fun openProductItem(
        id: Long,
        name: String?,
        itemType: ItemType,
        distributorId: String?,
        externalLink: String?,
        contentCategory: String?,
        contentName: String?,
        analyticsEvent: AnalyticsEventType?,
        position: Int,
        analyticsContent: AnalyticsContentType?,
        origin: ContentSection,
        isMarked: Boolean = false
    ) {
        AnalyticsTracker.trackProductEvent(
            id, name, itemType.toProductType(),
            analyticsEvent, position, analyticsContent
        )

        openItem (
            pid = id.toString(),
            itemType = itemType,
            distributorId = distributorId,
            externalLink = externalLink,
            contentCategory = contentCategory,
            contentName = contentName,
            origin = origin,
            isMarked = isMarked,
        )
    }

    /**
     * The event's isDetail flag becomes finishActivity; resultPosition is not supplied here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadChannelEvent) {
        loadChannel(
            event.channel,
            event.subChannel,
            event.isDetail,
            event.eventType
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveAnalyticsData) {
        // Events without a schedule are dropped; otherwise the schedule goes to openLiveDetail,
        // with metadata as the autoplay mode and live as the mark flag.
        val firstSchedule = event.schedule

        if (firstSchedule != null) {
            openLiveDetail(
                contentSchedule  = firstSchedule,
                contentCategory  = event.contentId,
                contentName  = event.contentName,
                analyticsEvent = event.eventType,
                position = event.position,
                contentType = event.contentType,
                channelId = event.channelId,
                autoPlayMode = event.metadata,
                isMarked = event.live,
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadVodDetailEvent) {
        // A missing item type falls back to ItemType.NONE; episodeNumber is used as the tracked
        // position, and status is used as the origin.
        openProductItem (
            id = event.id,
            name = event.title,
            itemType = event.itemType ?: ItemType.NONE,
            distributorId = event.distributor,
            externalLink = event.distributorUrl,
            contentCategory  =  event.sectionTitle,
            contentName = event.sectionUrl,
            analyticsEvent = event.eventType,
            position = event.episodeNumber,
            analyticsContent = event.contentType,
            origin = event.status,
            isMarked = event.isMarked,
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductAnalyticsData) {
        // The product type is converted to an ItemType; channelId is used as the position, and
        // premium is used as the mark flag.
        openItemById (
            id = event.productId,
            itemType = event.productType.itemTypeFromProductType(),
            contentCategory = event.contentId,
            contentName = event.contentName,
            position = event.channelId,
            analyticsEvent = event.eventType,
            autoPlayMode = event.metadata,
            referenceId = event.referenceId,
            isMarked = event.premium
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BannerEvent) {
        // A banner event without an item does nothing; otherwise both analytics labels are set to
        // AnalyticsTracker.NULL_VALUE, and the origin is always EDITORIALS.
        event.bannerItem?.let { bannerItem ->
            openCatalogItem (
                id = bannerItem.bannerId,
                catalogItemType  = bannerItem.catalogItemType,
                distributorId = bannerItem.distributor,
                externalLink = null,
                contentCategory = AnalyticsTracker.NULL_VALUE,
                contentName = AnalyticsTracker.NULL_VALUE,
                analyticsEvent = event.eventType,
                isMarked = false,
                origin = ContentSection.EDITORIALS
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadSubscriptionDetailEvent) {
        // Only positive subscription ids are opened; zero or negative ids are ignored.
        if (event.subscriptionId > 0) {
            openSubscriptionDetail(event.subscriptionId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExternalLinkEvent) {
        // The url string is passed to the Amazon activation screen as its pid, and an empty url is
        // ignored.
        if (event.url.isNotEmpty()) {
            showAmazonActivation(event.url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadUrlWebviewEvent) {
        // Both the header title and the url must be non-empty, or the event is ignored.
        if (event.headerTitle.length > 0 && event.url.isNotEmpty()) {
            showDetailWebView(event.headerTitle, event.url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadPlaylistEvent) {
        // The playlist opens without the readiness check, and the event's isDetail flag decides
        // whether the current activity finishes.
        setLoading()

        val intentData = Bundle().apply {
            putString("channelPid", event.channelPid)
        }

        activity.startActivityNoTransition(
            PlaylistActivity::class.java, intentData, event.isDetail
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadLiveSeriesDetailEvent) {
        val series: LiveSeries = event.liveSeries
        val breadcrumb = event.breadcrumb
        // The item type is derived from the series pid itself, while the analytics labels and the
        // origin come from the breadcrumb.
        val pid = series.pid

        openItem(
            pid = pid,
            itemType = pid.itemTypeFromPid(),
            distributorId = series.distributor,
            externalLink = null,
            contentCategory = breadcrumb.trackId,
            contentName = breadcrumb.uxReference,
            autoPlayMode = AutoPlayMode.NONE,
            referenceId = null,
            origin = breadcrumb.originAccess,
            isMarked = breadcrumb.socialShare,
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TimestampFlag) {
        // The timestamp is forwarded as the catchup id, and isActive becomes the finish flag.
        openCatchup(event.timestamp, event.isActive)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenUrlEvent) {
        // Null urls become empty strings; an empty primary url makes openExternalUrl use the
        // default url.
        openExternalUrl(event.url.orEmpty(), event.defaultUrl.orEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeZoneEvent) {
        setLoading()

        // Opens the home zone preferences through the same fragment path as detail screens, using
        // the default id 0L and no readiness check.
        HomeZonePreferenceFragment.FACTORY.newInstance().showFragment(
            title = LocalizedText.getString(R.string.pref_home_zone_title),
            screen = Screen.PREFERENCES_SECOND_LEVEL.toString()
        )
    }
}
