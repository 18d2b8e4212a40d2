/*
 * Turns catalogue, live, player and BFF items into a share payload and hands it either to an
 * in-app social dialog or to the system chooser. Each public entry point reduces its input to a
 * SharingInfo (subject, text, detail URL, view name, id, item type) through buildShareData or
 * buildLiveShareData, then calls shareContent. shareContent adds tracking query parameters to the
 * URL and picks a path with isSocialSharingEnabled. Both paths end in startChooser, which records
 * an analytics event and then launches the chooser. Every path uses the activity passed to the
 * constructor, and nothing is launched or shown when it is null.
 */
package app.share2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.SessionFacade
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal
import app.callbacks.SyncListener
import app.extensions.StringFormatter
import app.extensions.TimeFormatUtils
import app.localization.LocalizedText
import app.settings.SettingsDestination
import app.settings3.SessionPreferences
import app.sharing.ShareDialog
import app.sharing2.SharingInfo
import app.snackbar.MessageSnackbar
import app.util.UrlEncoder
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.itemTypeForSocialSharing
import com.melvero.mca.gvpclient.model.app.getPid
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.catalogItemType
import com.melvero.mca.gvpclient.model.interfaces.SharedItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.model.type.productTypeFromPid
import org.koin.core.KoinComponent
import java.util.Objects

/**
 * The two flags are lambdas invoked on each share, so a changed flag value applies to the next
 * share without rebuilding the service.
 */
class DefaultShareService(
    private val activity: Activity?,
    private val isContentSharingTrackingEnabled: () -> Boolean,
    private val isSocialSharingEnabled: () -> Boolean,
    private val analyticsGlobal: AnalyticsGlobal,
) : ShareService, KoinComponent {

    /**
     * The URL is built as base + "/details/" + one type segment + "<encoded title>-<id>". For
     * example, a series titled T with id 7 and base B gives B/details/serie/<encoded T>-7.
     */
    private val detailPath = "/details/"
    private val livePath = "live/"
    private val liveSeriesPath = "live-serie/"
    private val seriePath = "serie/"
    private val moviePath = "movie/"

    /**
     * The item type comes from the pid of voDPlayableItem, not from sharedItem, and the analytics
     * event is also built from voDPlayableItem. The view name is "detail" and the sharing flag
     * stays false.
     */
    override fun shareItem(sharedItem: SharedItem, voDPlayableItem: PlayableItem) {
        with(sharedItem) {
            shareContent(
                buildShareData(this, itemTypeFromPid(voDPlayableItem.pid), "detail"),
                AnalyticsEventBuilder().setPlayableItem(voDPlayableItem),
            )
        }
    }

    /**
     * A null channel leaves the channel slot of the share text empty. The sharing flag is passed
     * on to the analytics event.
     */
    override fun shareItem(
        liveSchedule: LiveSchedule,
        liveChannel: LiveChannel?,
        sharing: Boolean,
    ) {
        shareContent(
            buildLiveShareData(
                liveSchedule,
                liveChannel?.channelTitle ?: "",
                "detail",
            ),
            AnalyticsEventBuilder().setLiveSchedule(liveSchedule, liveChannel),
            sharing = sharing,
        )
    }

    /**
     * Wraps the BFF item so buildItemUrl and buildShareText can read it through the SharedItem
     * interface.
     */
    override fun shareBffItem(bffItem: BFFItem, sharing: Boolean) {
        val bffSharedItem = BffSharedItem(bffItem)
        shareContent(
            buildShareData(bffSharedItem, itemTypeFromPid(bffItem.pid), "detail"),
            AnalyticsEventBuilder().setBffVodItem(bffItem),
            sharing = sharing,
        )
    }

    /**
     * This is the only entry point that passes a completion action and uses the "player" view. The
     * item type comes from itemTypeForSocialSharing rather than from the pid. The action runs only
     * from the social dialog's onFinish, so the chooser-only path never invokes it.
     */
    override fun sharePlayableItem(
        playableItem: PlayableItem,
        shareCompletedNavigationAction: (() -> Unit)?,
    ) {
        val playableSharedItem = PlayableSharedItem(playableItem)
        shareContent(
            buildShareData(playableSharedItem, playableItem.itemTypeForSocialSharing, "player"),
            AnalyticsEventBuilder().setPlayableItem(playableItem),
            shareCompletedNavigationAction,
        )
    }

    /**
     * Uses the default arguments of shareContent: no completion action and sharing false.
     */
    override fun shareGenericItem(genericCatalogItem: GenericCatalogItem) {
        shareContent(
            buildShareData(GenericSharedItem(genericCatalogItem), itemTypeFromPid(genericCatalogItem.pid), "detail"),
            AnalyticsEventBuilder().setCatalogItem(genericCatalogItem, null),
        )
    }

    /**
     * When content tracking is off, the URI is only parsed. Otherwise ref is always appended, and
     * refp, dt and view are appended only when session tracking is also on. With both flags on, a
     * detail URL U becomes U?ref=<user>&refp=<profile>&dt=<date>&view=detail.
     */
    private fun buildTrackedUri(uri: String, context: Context?, detailView: String): Uri {
        var normalizedUri = Uri.parse(uri)

        if (isContentSharingTrackingEnabled()) {
            val userId = SessionPreferences.getUserIdentifier(context)
            normalizedUri = normalizedUri.buildUpon().appendQueryParameter("ref", userId).build()

            if (SessionFacade.isTrackingEnabled()) {
                val refp = SessionPreferences.getProfileId(context)
                normalizedUri = normalizedUri.buildUpon().appendQueryParameter("refp", refp).build()
                normalizedUri = normalizedUri.buildUpon()
                    .appendQueryParameter("dt", SessionFacade.getTrackingDate()).build()
                normalizedUri = normalizedUri.buildUpon()
                    .appendQueryParameter("view", detailView).build()
            }
        }

        return normalizedUri
    }

    /**
     * The id comes from the schedule itself, and the item type comes from the pid that getPid
     * derives from the schedule.
     */
    private fun buildLiveShareData(liveSchedule: LiveSchedule, channel: String, detailView: String): SharingInfo {
        return SharingInfo(
            liveSchedule.name,
            buildLiveText(liveSchedule, channel),
            buildLiveUrl(liveSchedule),
            detailView,
            liveSchedule.id,
            itemTypeFromPid(getPid(liveSchedule)).value,
        )
    }

    /**
     * The URL part is an empty string when the session base URL is empty (see buildItemUrl).
     */
    private fun buildShareData(item: SharedItem, itemType: ItemType, detailView: String): SharingInfo {
        return SharingInfo(
            item.title,
            buildShareText(item),
            buildItemUrl(item),
            detailView,
            item.id,
            itemType.value,
        )
    }

    /**
     * EXTRA_TEXT here carries the untracked URL, and startChooser overwrites it. EXTRA_REFERRER
     * keeps the untracked URI, and launchFacebookShare reads that extra back.
     */
    private fun createShareIntent(title: String, text: String, uri: String): Intent {
        val parsedUri = Uri.parse(uri)
        val shareType = "text/plain"
        return Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "$text $uri")
            putExtra(Intent.EXTRA_REFERRER, parsedUri)
            putExtra(Intent.EXTRA_SUBJECT, title)
            type = shareType
            Objects.toString(parsedUri)
        }
    }

    /**
     * Unlike buildItemUrl, there is no empty-base check here, so an empty base URL yields a path
     * that starts with "/details/live/".
     */
    private fun buildLiveUrl(liveSchedule: LiveSchedule): String {
        val url = StringBuilder(SessionFacade.getBaseUrl() + detailPath + livePath)
        url.append("${UrlEncoder.encode(liveSchedule.name)}-${liveSchedule.id}")
        return url.toString()
    }

    /**
     * The checks run in order: LIVE_SERIES wins over LIVECHANNEL, and only then does movie type
     * pick serie/ or movie/. For example, an episode titled T with id 42 gives
     * B/details/serie/<encoded T>-42. An empty base URL is returned unchanged.
     */
    private fun buildItemUrl(item: SharedItem): String {
        var baseUrl = SessionFacade.getBaseUrl()

        if (baseUrl.isNotEmpty()) {
            var url = StringBuilder(baseUrl + detailPath)
            when {
                item.productType == ProductType.LIVE_SERIES -> url.append(liveSeriesPath)
                item.catalogItemType == CatalogItemType.LIVECHANNEL -> url.append(livePath)
                else -> when (item.movieType) {
                    MovieType.SERIES, MovieType.SEASON, MovieType.EPISODE -> url.append(seriePath)
                    else -> url.append(moviePath)
                }
            }
            val formattedTitle = UrlEncoder.encode(item.title)
            url.append("$formattedTitle-${item.id}")
            baseUrl = url.toString()
        }

        return baseUrl
    }

    /**
     * The localized template receives its arguments by position: programme name, channel, day and
     * month, then start time.
     */
    private fun buildLiveText(liveSchedule: LiveSchedule, channel: String): String {
        val formattedDate = TimeFormatUtils.formatDayAndCapitalizedMonth(liveSchedule.startTime)
        val formattedHour = TimeFormatUtils.formatStartTime(liveSchedule)
        return StringFormatter.format(
            LocalizedText.getFormattedString(R.string.share_schedule_text),
            liveSchedule.name,
            channel,
            formattedDate,
            formattedHour,
        )
    }

    /**
     * Only SERIES items get the series name and a space in front of the description. A missing
     * description counts as empty.
     */
    private fun buildShareText(item: SharedItem): String {
        return if (MovieType.SERIES == item.movieType) {
            item.serieName + " " + item.shortDescription.orEmpty()
        } else {
            item.shortDescription.orEmpty()
        }
    }

    /**
     * The view and share fields are written only when social sharing is enabled, and only if the
     * built event has content. The event is tracked either way.
     */
    private fun trackShareAction(builder: AnalyticsEventBuilder, detailView: String?, sharing: Boolean) {
        val event = builder.setEvent(AnalyticsEvent2.CONTENT_ACTIONS)
            .setActivity(activity)
            .setAction(SettingsDestination.Reset)
            .build()
        if (isSocialSharingEnabled()) {
            event.content?.view = detailView.orEmpty()
            event.content?.share = sharing
        }
        analyticsGlobal.track(event)
    }

    private fun shareContent(
        sharingInfo: SharingInfo,
        analyticsEventBuilder: AnalyticsEventBuilder,
        shareCompletedNavigationAction: (() -> Unit)? = null,
        sharing: Boolean = false,
    ) {
        // The tracked URI is computed once and handed to both paths, so the dialog and the chooser
        // show the same parameters.
        val normalizedUri =
            buildTrackedUri(sharingInfo.url, activity, sharingInfo.detailView.orEmpty())
        if (isSocialSharingEnabled()) {
            showSocialDialog(
                sharingInfo.subject,
                sharingInfo.message,
                sharingInfo.url,
                normalizedUri,
                analyticsEventBuilder,
                shareCompletedNavigationAction,
                sharingInfo.detailView.orEmpty(),
                sharingInfo.id,
                sharingInfo.itemType,
                sharing,
            )
        } else {
            // With social sharing off, the system chooser opens directly, and any completion
            // action is dropped.
            startChooser(
                sharingInfo.subject,
                sharingInfo.message,
                sharingInfo.url,
                normalizedUri,
                sharingInfo.detailView.orEmpty(),
                analyticsEventBuilder,
                sharing,
            )
        }
    }

    private fun startChooser(
        subject: String,
        message: String,
        url: String,
        normalizedUri: Uri,
        detailView: String,
        analyticsEventBuilder: AnalyticsEventBuilder,
        sharing: Boolean,
    ) {
        // The event is tracked before launching, so it is recorded even if the activity is null or
        // the user dismisses the chooser.
        trackShareAction(analyticsEventBuilder, detailView, sharing)
        val shareIntent = createShareIntent(subject, message, url)
        // Replaces the untracked URL in the text with the tracked URI.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "$message $normalizedUri")
        val chooserIntent = Intent().apply {
            action = Intent.ACTION_CHOOSER
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(
                Intent.EXTRA_TITLE,
                LocalizedText.getFormattedString(R.string.share_with),
            )
            putExtra(Intent.EXTRA_INTENT, shareIntent)
        }
        // The chooser result comes back to the activity under request code 3.
        activity?.startActivityForResult(chooserIntent, 3)
    }

    private fun showSocialDialog(
        subject: String,
        message: String,
        url: String,
        normalizedUri: Uri,
        analyticsEventBuilder: AnalyticsEventBuilder,
        shareCompletedNavigationAction: (() -> Unit)?,
        detailView: String,
        id: Long,
        itemType: Int,
        sharing: Boolean,
    ) {
        // supportFragmentManager requires an AppCompatActivity. For any other activity no dialog
        // appears, and no event is tracked.
        val currentAct = activity as? AppCompatActivity
        if (currentAct != null) {
            val dialog = ShareDialog.newInstance(message, normalizedUri, detailView, id, itemType).apply {
                this.setListener(object : SyncListener {
                    override fun onFinish() {
                        shareCompletedNavigationAction?.invoke()
                    }

                    // Choosing the system share from the dialog goes through startChooser, so it
                    // tracks the event and launches the chooser with the same data.
                    override fun onStart() {
                        startChooser(subject, message, url, normalizedUri, detailView, analyticsEventBuilder, sharing)
                    }

                    // The snackbar is anchored to the activity's content root, and show is skipped
                    // if make returns null.
                    override fun onProgress(resourceId: Int) {
                        MessageSnackbar.make(
                            currentAct.findViewById(android.R.id.content),
                            resourceId,
                        )?.show()
                    }
                })
            }
            dialog.show(currentAct.supportFragmentManager, "SocialSharingDialogFragment")
        }
    }

    /**
     * The live schedule's id and name are preferred over the item's own values. The pid supplies
     * the product, movie and catalogue types.
     */
    private class PlayableSharedItem(
        private val item: PlayableItem,
    ) : SharedItem {
        override val id: Long get() = item.liveSchedule?.id ?: item.id

        override fun getTitle(): String = item.title ?: item.liveSchedule?.name ?: ""

        override val productType: ProductType get() = productTypeFromPid(item.pid)

        override fun getMovieType(): MovieType? = MovieType.fromPid(item.pid)

        override val catalogItemType: CatalogItemType get() = CatalogItemType.fromPid(item.pid)

        /**
         * A null description becomes an empty string, so buildShareText never sees null from this
         * adapter.
         */
        override fun getShortDescription(): String? = item.description ?: ""

        /**
         * The item title doubles as the series name.
         */
        override fun getSerieName(): String? = item.title ?: ""
    }

    private class BffSharedItem(
        private val item: BFFItem,
    ) : SharedItem {
        override val id: Long get() = item.id

        override fun getTitle(): String = item.title

        override val productType: ProductType get() = productTypeFromPid(item.pid)

        override fun getMovieType(): MovieType? = MovieType.fromPid(item.pid)

        /**
         * The catalogue type comes from the BFF item itself, while the product and movie types
         * come from its pid.
         */
        override val catalogItemType: CatalogItemType get() = item.catalogItemType()

        /**
         * The description may be null, and buildShareText then treats it as empty.
         */
        override fun getShortDescription(): String? = item.description

        override fun getSerieName(): String? = item.title
    }

    /** Adapts a generic catalogue item (playlists, the generic details sheet) to SharedItem. */
    private class GenericSharedItem(
        private val item: GenericCatalogItem,
    ) : SharedItem {
        override val id: Long get() = item.id

        override fun getTitle(): String = item.title

        override val productType: ProductType get() = productTypeFromPid(item.pid)

        override fun getMovieType(): MovieType = item.movieType

        override val catalogItemType: CatalogItemType get() = item.catalogItemType

        override fun getShortDescription(): String = item.description

        override fun getSerieName(): String = item.seriesName
    }
}
