package app.deeplink

import android.content.Context
import android.net.Uri
import app.SessionFacade
import app.analytics.ServiceLocator
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.Breadcrumb
import app.breadcrumb.BreadcrumbItemList
import app.channel4.ChannelCatalog
import app.connectivity2.GetEpgUseCase
import app.di4.AppModules
import app.di4.CoroutineModule
import epg2.EpgState
import app.error.ApiException
import app.extensions.isNotNull
import app.livetv.UserChannelMapValidator
import app.loader.ContentLoader
import app.loader.EventDispatcher
import app.loader.NavigationLoader
import app.log2.PayTvLogger
import app.res.ResultListener
import app.settings3.SessionPreferences
import app.share.ShareService
import app.tuple.Result
import app.tuple.valueOrNull
import app.ui.callbacks.ScreenCallbacks
import app.util.ContentRepository
import app.util.ProgressState
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.isVideoPlaylist
import com.melvero.mca.gvpclient.model.type.ItemType
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get
import repository.schedule.LiveScheduleRepository

/**
 * Manages the deep linking in the application so that it can be delegated depending on the path
 * imputed.
 */
object DeepLinkingManager : KoinComponent {
    private const val CATALOG_PATH: String = "CATALOG"
    private const val LIVE_PATH: String = "LIVE"
    private const val CHANNELS_PATH: String = "CHANNELS"
    private const val DETAILS_PATH: String = "DETAILS"
    private const val ACTIVATE_PATH: String = "ACTIVATE"
    private const val MY_TV_PATH: String = "MY-TV"
    private const val SETTINGS_PATH = "SETTINGS"
    private const val TV_GUIDE_PATH: String = "TV-GUIDE"
    private const val MANAGE_CHANNELS_PATH: String = "MANAGE-CHANNELS"
    /**
     * Object-wide state set by handleDeepLink and read by trackDeepLink. The launched
     * share-tracking coroutine reads the value at the time it runs, not the value at launch.
     */
    private var currentItemType: ItemType = ItemType.NONE

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation on first access, so the value is created
     * from Koin on first use without a lock.
     */
    private val channelRepository: ShareService by lazy(LazyThreadSafetyMode.NONE) {
        get(
            qualifier = null,
            parameters = null
        )
    }

    private val accountRepository: GetEpgUseCase by lazy(LazyThreadSafetyMode.NONE) {
        get(
            qualifier = null,
            parameters = null
        )
    }

    /**
     * Deep-link work launches in the Koin-provided IO scope, not in a caller's scope. The scope
     * parameters of the open methods receive this instance.
     */
    private val scope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()
            .get<CoroutineScope>(
                qualifier = CoroutineModule.ioScopeName,
                parameters = null
            )
    }

    /**
     * Opens the catalog in the app if the path is "CATALOG" with its parameters.
     *
     * @param uri [Uri] The deep link
     * @param scope [CoroutineScope] The coroutine scope associated with this call
     */
    private fun openCatalog(uri: Uri, scope: CoroutineScope) {
        val catalogUri = DeepLinkParser.parseCatalogUri(uri)
        ContentLoader.loadChannel(
            ChannelCatalog.getInstance()
                .getChannelById(catalogUri.channelId),
            null,
            true,
            Breadcrumb(
                itemList = BreadcrumbItemList(position = catalogUri.index)
            )
        )
        trackDeepLink(catalogUri.channelId, uri, scope)
    }

    /**
     * Opens the channels in the app if the path is "CHANNELS" with its parameters.
     *
     * @param uri [Uri] The deep link
     * @param scope [CoroutineScope] The coroutine scope associated with this call
     */
    private fun openChannels(uri: Uri, scope: CoroutineScope) {
        // A bare "/CHANNELS" link opens the catch-up root and is not tracked.
        if (DeepLinkParser.hasSingleSegment(uri)) {
            NavigationLoader.selectRootCatchup()
        } else {
            val channelUri = DeepLinkParser.parseChannelUri(uri)
            PayTvLogger.logI("openChannels: channelUri $channelUri")
            var channel: QuadezoChannel? = ChannelCatalog.getInstance().getChannelById(channelUri.channelId)

            // Playlist channels open with an empty breadcrumb, so the index from the link is not
            // applied.
            if (channel?.isVideoPlaylist == true) {
                ContentLoader.loadPlaylist(
                    channel.pid,
                    true,
                    Breadcrumb()
                )
            } else {
                // On a four-segment link the sub-channel replaces the root channel. If
                // subChannelId is null, the channel becomes null and loadChannel receives null.
                if (DeepLinkParser.hasFourSegments(uri)) {
                    channel = channelUri.subChannelId?.let { id ->
                        ChannelCatalog.getInstance()
                            .getChannelById(id)
                    }
                }

                ContentLoader.loadChannel(
                    channel,
                    null,
                    true,
                    Breadcrumb(
                        itemList = BreadcrumbItemList(position = channelUri.index)
                    )
                )
            }

            // Tracking always uses the root channelId from the link, even when the sub-channel or
            // a playlist was opened.
            trackDeepLink(channelUri.channelId, uri, scope)
        }
    }

    /**
     * Launches the live detail if its schedule is found. If not, asks for it in GVP Client.
     */
    private fun openLive(detailUri: DetailUri, scope: CoroutineScope) {
        PayTvLogger.logI("openLive: detailUri $detailUri")
        // A negative content id opens nothing; neither the local repository nor the GVP lookup is
        // queried.
        if (detailUri.contentId > -1) {
            val repository = get<LiveScheduleRepository>()
            repository
                .loadProgramById(
                    detailUri.contentId,
                    object : ResultListener<LiveSchedule?> {
                        // A schedule found locally is used directly. A null result falls back to
                        // fetching it by id from GVP.
                        override fun onResult(result: LiveSchedule?) {
                            result?.let {
                                loadLiveDetail(
                                    liveSchedule = result,
                                    autoPlay = detailUri.autoPlay,
                                    enableCallReactionDetails = detailUri.socialShare,
                                    scope = scope
                                )
                            } ?: run {
                                retrieveLiveScheduleFromGvp(
                                    contentId = detailUri.contentId,
                                    autoPlay = detailUri.autoPlay,
                                    enableCallReactionDetails = detailUri.socialShare,
                                    scope = scope
                                )
                            }
                        }
                    },
                    scope
                )
        }
    }

    /**
     * Opens the details in the app if the path is "DETAILS" with its parameters.
     *
     * @param uri  [Uri] The deep link
     * @param scope [CoroutineScope] The coroutine scope associated with this call
     */
    private fun openDetails(uri: Uri, scope: CoroutineScope) {
        PayTvLogger.logI("openDetails: uri $uri")
        val detailUri: DetailUri = DeepLinkParser.parseDetailUri(uri)
        // Content types are compared in upper case with the default locale. Any type other than
        // the three listed opens a product detail, which is the only branch that passes the
        // voucher code.
        when (detailUri.contentType.uppercase(Locale.getDefault())) {
            "LIVE" ->
                openLive(detailUri, scope)

            "LIVE-SERIE" ->
                ContentLoader.loadLiveSeriesDetailById(
                    detailUri.contentId,
                    Breadcrumb()
                )

            "SUBSCRIPTION" ->
                ContentLoader.loadItemById(
                    detailUri.contentId
                )

            else ->
                ContentLoader.loadProductDetailById(
                    detailUri.contentId,
                    Breadcrumb.Builder()
                        .withAutoPlay(autoPlay = detailUri.autoPlay)
                        .withSocialShare(isSocialShare = detailUri.socialShare)
                        .withVoucher(voucher = detailUri.voucherCode)
                        .build()
                )
        }

        // The co-watching notice is shown for every content type once loading has been requested.
        if (detailUri.isCowatching) {
            EventDispatcher.showNotification(
                R.string.deeplink_cowatching_title,
                R.string.deeplink_cowatching_message
            )
        }

        trackDeepLink(detailUri.contentId, uri, scope)
    }

    /**
     * Opens the activate page in order to finish the registration process in the application if
     * the path is "ACTIVATE" with its parameters.
     *
     * @param uri [Uri] The deep link
     */
    private fun activateDevice(uri: Uri) {
        PayTvLogger.logI("activateDevice: uri $uri")
        val challenge = DeepLinkParser.getChallenge(uri)
        val name = DeepLinkParser.getName(uri)
        // The challenge and the parsed name go to the challenge-code screen.
        NavigationLoader.selectProPage(challenge, name)
    }

    /**
     * Opens the manage channels screen if the path is "MANAGE-CHANNELS" and it is enabled.
     */
    private fun openManageChannels() {
        PayTvLogger.logI("openManageChannels")
        // With the feature disabled nothing opens, but handleDeepLink still clears the stored
        // link.
        if (SessionFacade.isManageChannelsEnabled()) {
            NavigationLoader.selectDefault()
        }
    }

    /**
     * Opens the settings destination parsed from the deep link if the path is "SETTINGS".
     *
     * @param uri [Uri] The deep link
     */
    private fun openSettings(uri: Uri) {
        val destination: Destination = DeepLinkParser.parseDestination(uri)
        // Destinations other than these two open nothing, but the stored link is still cleared.
        if (destination == Destination.GenericDestination) {
            NavigationLoader.selectMyAccountPreferences()
        } else if (destination == Destination.MySubscriptionsDestination) {
            NavigationLoader.selectSubscriptions()
        }
    }


    /**
     * Opens the TV guide page in order to access directly to the application TV Guide view at the
     * set channel if the path is "TV-GUIDE" with its parameters.
     *
     * If the link is not an EPG link, the live detail of the channel's schedule is opened instead.
     *
     * @param uri  [Uri] The deep link
     * @param scope [CoroutineScope] The coroutine scope associated with this call
     */
    private fun openTvGuide(uri: Uri, scope: CoroutineScope) {
        val tvGuideUri = DeepLinkParser.parseTvGuideUri(uri)
        PayTvLogger.logI("openTvGuide: TvGuideUri $tvGuideUri")

        // Tracking happens before the branch, so EPG and non-EPG TV-guide links are both tracked.
        trackDeepLink(tvGuideUri.channelId, uri, scope)

        if (tvGuideUri.isEPGUri) {
            NavigationLoader.selectTvGuide()
        } else {
            scope.launch(Dispatchers.Main) {
                // try to load live detail using channel id
                PayTvLogger.logI("openTvGuide: loading live detail by channel id")
                val repository = get<LiveScheduleRepository>()
                val liveSchedule: LiveSchedule? = repository
                    .getLiveSchedule(tvGuideUri.channelId)

                // A null schedule is passed through, and loadLiveDetail then does nothing.
                loadLiveDetail(
                    liveSchedule = liveSchedule,
                    autoPlay = tvGuideUri.autoPlay,
                    enableCallReactionDetails = tvGuideUri.socialShare,
                    scope = scope
                )
            }
        }
    }

    /**
     * Gets in GVP Client the Live Schedule linked to the Id.
     */
    private fun retrieveLiveScheduleFromGvp(
        contentId: Long,
        autoPlay: AutoPlayMode,
        enableCallReactionDetails: Boolean,
        scope: CoroutineScope
    ) {
        PayTvLogger.logI("retrieveLiveScheduleFromGvp: contentId $contentId")
        scope.launch {
            val repository = get<LiveScheduleRepository>()
            // On Failure nothing is opened and nothing is logged.
            when (val responseGvpSchedule: Result<ApiException, LiveSchedule> = repository
                    .getScheduleById(scheduleId = contentId)
            ) {
                is Result.Success ->
                    loadLiveDetail(
                        liveSchedule = responseGvpSchedule.value,
                        autoPlay = autoPlay,
                        enableCallReactionDetails = enableCallReactionDetails,
                        scope = scope
                    )

                is Result.Failure -> Unit
            }
        }
    }

    /**
     * Tracks the external deep link for the analytics.
     *
     * @param contentId [Long] The specific content Id (a schedule, product...)
     * @param uri  [Uri] The deep link
     * @param scope [CoroutineScope] The coroutine scope associated with this call
     */
    private fun trackDeepLink(contentId: Long, uri: Uri, scope: CoroutineScope) {
        PayTvLogger.logI("trackDeepLink: contentId $contentId, uri $uri")

        // The co-watching event is tracked whatever the share-tracking flag is set to.
        if (DeepLinkParser.isCowatching(uri)) {
            val cowatchingEvent: AnalyticsEventBuilder = AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.COWATCHING)
                .setItem(contentId, currentItemType, DeepLinkParser.getCwid(uri))

            ServiceLocator
                .getInstance()
                .track(
                    analyticsEvent = cowatchingEvent.build()
                )
        }

        val socialShare = DeepLinkParser.isSocialShare(uri)
        // Share tracking runs only when the flag is on and the link is not a social share, so
        // socialShare passed below is always false.
        if (SessionFacade.isShareTrackingEnabled() && !socialShare) {
            // Missing query parameters become "" for the strings and 0 for the date, so the event
            // and the server call always get non-null values.
            val ref = DeepLinkParser.getRef(uri) ?: ""
            val refp = DeepLinkParser.getRefp(uri) ?: ""
            val view = DeepLinkParser.getView(uri) ?: ""
            val date = DeepLinkParser.getDate(uri)?.toInt() ?: 0

            scope.launch {
                val context: Context = get()
                val userServerId = SessionPreferences
                    .getUserIdentifier(
                        context
                    )
                val contentRepository = ContentRepository.profileRepository()
                val profileName: String? = contentRepository.getProfileName()

                val analyticsEvent = AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.SHARE_EXTERNAL)
                // View and date go into the analytics event only when view tracking is enabled.
                // The server call below always receives them.
                if (SessionFacade.isShareViewTrackingEnabled()) {
                    analyticsEvent.setShareItemWithView(
                        contentId,
                        currentItemType,
                        ref,
                        refp,
                        socialShare,
                        view,
                        date
                    )
                } else {
                    analyticsEvent.setShareItem(
                        contentId,
                        currentItemType,
                        ref,
                        refp,
                        socialShare
                    )
                }

                ServiceLocator
                    .getInstance()
                    .track(
                        analyticsEvent = analyticsEvent.build()
                    )

                // The server call runs after the analytics event in the same coroutine, using the
                // identifier and profile name read above.
                // ShareService.shareExternal hands its values on to the external-share tracker in
                // its own order: the content id and type, the sender (profile name and user id),
                // the view, the date, the affiliate and the web reference.
                channelRepository.shareExternal(
                    userId = contentId,
                    itemType = currentItemType.value,
                    url = profileName,
                    itemId = userServerId,
                    itemName = view,
                    position = date,
                    provider = refp,
                    share_id = ref
                )
            }
        }
    }

    /**
     * Loads the live's detail view from a specific [LiveSchedule] if the user is eligible.
     *
     * @param liveSchedule [LiveSchedule] The live's schedule
     * @param autoPlay [AutoPlayMode] Indicates if the playback should start automatically
     * @param enableCallReactionDetails Whether the details of the social share should be shown
     * @param scope [CoroutineScope] The coroutine scope associated with this call
     */
    private fun loadLiveDetail(
        liveSchedule: LiveSchedule?,
        autoPlay: AutoPlayMode,
        enableCallReactionDetails: Boolean,
        scope: CoroutineScope
    ) {
        PayTvLogger.logI("loadLiveDetail: liveSchedule $liveSchedule")
        // Nothing happens when the schedule is null.
        liveSchedule?.let { schedule ->
            val ioDispatcher: CoroutineContext = get(
                qualifier = CoroutineModule.ioContextName,
                parameters = null
            )

            // The eligibility check runs on the IO context from Koin instead of the scope's own
            // dispatcher.
            scope.launch(
                context = ioDispatcher
            ) {
                val canShowLiveDetails: () -> Boolean =
                    get(
                        qualifier = AppModules.canShowLiveDetailsName,
                        parameters = null
                    )
                val hasAccessToChannelLiveDetails: UserChannelMapValidator =
                    get(
                        qualifier = null,
                        parameters = null
                    )

                // A failed validation gives null and a false result means not eligible. Either way
                // no detail is loaded.
                val isEligibleForUser: Boolean? = hasAccessToChannelLiveDetails
                    .isValidForUserChannelMap(
                        schedule = schedule,
                        isChannelMapFilteredEnabled = canShowLiveDetails()
                    )
                    .valueOrNull()

                isEligibleForUser?.let { eligible ->
                    if (eligible) {
                        PayTvLogger.logI("loadLiveDetail: LOADING liveSchedule")
                        ContentLoader.loadLiveDetailById(
                            schedule.id,
                            Breadcrumb.Builder()
                                .withAutoPlay(autoPlay = autoPlay)
                                .withSocialShare(isSocialShare = enableCallReactionDetails)
                                .build()
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads the incoming URI as a complete deep link handling each path that can arrive in this
     * deep link.
     */
    private fun handleDeepLink() {
        PayTvLogger.logI("handleDeepLink")
        val currentUri: Uri = getCurrentUri() ?: return

        // Path matching uses only the first segment, ignoring case. For example "/details/…"
        // matches DETAILS_PATH. With no stored link the empty string parses to an empty path list,
        // so path is null and no branch matches.
        val path: String? = currentUri.pathSegments?.getOrNull(0)

        // This must run before any open call. trackDeepLink reads currentItemType from this shared
        // field rather than taking it as an argument.
        currentItemType = DeepLinkParser.toItemType(
            currentUri.toString()
        )

        when {
            path.equals(DETAILS_PATH, true) -> {
                openDetails(currentUri, scope)
                // Clearing the stored link only after a branch has matched keeps it from being
                // dispatched twice. A link whose path matches no branch stays stored.
                SessionPreferences.saveDeepLink("")
            }

            // If the catalog is not initialised, no branch matches and the stored link is not
            // cleared, so it is still there the next time handleDeepLink runs.
            path.equals(CHANNELS_PATH, true) && ChannelCatalog.getInstance().isInit() -> {
                openChannels(currentUri, scope)
                SessionPreferences.saveDeepLink("")
            }

            path.equals(CATALOG_PATH, true) && ChannelCatalog.getInstance().isInit() -> {
                openCatalog(currentUri, scope)
                SessionPreferences.saveDeepLink("")
            }

            path.equals(TV_GUIDE_PATH, true) -> {
                openTvGuide(currentUri, scope)
                SessionPreferences.saveDeepLink("")
            }

            path.equals(ACTIVATE_PATH, true) -> {
                activateDevice(currentUri)
                SessionPreferences.saveDeepLink("")
            }

            path.equals(MY_TV_PATH, true) -> {
                NavigationLoader.selectMyTv()
                SessionPreferences.saveDeepLink("")
            }

            path.equals(SETTINGS_PATH, true) -> {
                openSettings(currentUri)
                SessionPreferences.saveDeepLink("")
            }

            path.equals(MANAGE_CHANNELS_PATH, true) -> {
                openManageChannels()
                SessionPreferences.saveDeepLink("")
            }
        }
    }

    /**
     * Retrieves the deep link saved in [SessionPreferences].
     *
     * @return [String]?
     */
    fun getCurrentUrl(): String? {
        return SessionPreferences.getDeepLinkUri()
    }

    /**
     * Retrieves the current String from [getCurrentUrl] as an [Uri].
     *
     * @return [Uri]
     */
    fun getCurrentUri(): Uri? {
        // A missing stored link is parsed as the empty string, which gives a Uri with no path
        // segments rather than a null Uri.
        return Uri.parse(getCurrentUrl() ?: "")
    }

    /**
     * Checks the current [Uri] path depending on its path segments of the [getCurrentUri] if it
     * corresponds to ACTIVATE_PATH in uppercase.
     *
     * @return [Boolean]
     */
    fun isActivateLink(): Boolean {
        val path = getCurrentUri()?.pathSegments?.getOrNull(0)
        PayTvLogger.logI("isActivateLink: ${getCurrentUri()}")
        return path.equals(ACTIVATE_PATH, true)
    }

    /**
     * Checks [freeUrl]'s current deep link [Uri] if it is a content link.
     *
     * @param freeUrl [String] The incoming deep link uri as a String not yet parsed
     *
     * @return [Boolean]
     */
    fun isContentLink(
        freeUrl: String
    ): Boolean {
        val uri = Uri.parse(freeUrl)
        val path = uri.pathSegments?.getOrNull(0)
        // Only DETAILS, CHANNELS and CATALOG count as content links, ignoring case. TV-GUIDE, LIVE
        // and the others do not.
        return path.equals(DETAILS_PATH, true) ||
                path.equals(CHANNELS_PATH, true) ||
                path.equals(CATALOG_PATH, true)
    }

    // ----------------- Incoming Uri Handling ---------------

    /**
     * Handles the incoming deep link uri as a String (if it is present).
     */
    fun handleIncomingUri() {
        if (getCurrentUrl().isNotNull()) {
            PayTvLogger.logI("handleIncomingUri: ${getCurrentUrl()}")
            when {
                // The order of the branches matters. A default link is any link that is not
                // DETAILS, ACTIVATE, SETTINGS, MY-TV or MANAGE-CHANNELS, so it covers CHANNELS,
                // CATALOG, TV-GUIDE, LIVE and unknown paths. These links wait for the channel
                // catalog's onReady callback, because the CHANNELS and CATALOG branches need an
                // initialised catalog. MANAGE-CHANNELS is excluded here so it reaches the EPG
                // branch below.
                isDefaultDeepLink() ->
                    ChannelCatalog.getInstance().registerListener(NavigationCallback())

                isManageChannelsPath() ->
                    scope.launch {
                        accountRepository()
                            .collect { event: EpgState ->
                                // the deep link is handled once the live channels or today's
                                // schedules have finished updating
                                if (event is EpgState.UpdatingLiveChannels ||
                                    event is EpgState.UpdatingLiveSchedulesToday
                                ) {
                                    // Only the END status of a live-channel or today's-schedule
                                    // update triggers handling; other states and statuses are
                                    // ignored.
                                    if (event.processStatus == ProgressState.END) {
                                        handleDeepLink()

                                        // Cancelling the collecting job stops the flow after the
                                        // first END, so handleDeepLink runs once per call. Without
                                        // it every later END of either update would run the
                                        // dispatch again.
                                        coroutineContext.job.cancel()
                                    }
                                }
                            }
                    }

                else ->
                    handleDeepLink()
            }
        }
    }

    /**
     * Checks if the uri refers to the current deep link doesn't include any internal screen such
     * as details, activate, settings, my-tv and manage-channels.
     *
     * @return [Boolean]
     */
    private fun isDefaultDeepLink(): Boolean {
        return !isDetailsLink() &&
                !isActivateLink() &&
                !isSettingsLink() &&
                !isMyTvLink() &&
                !isManageChannelsPath()
    }

    /**
     * Checks if the current deep link is manage channels path.
     *
     * @return [Boolean]
     */
    private fun isManageChannelsPath(): Boolean {
        return isManageChannelsLink()
    }

    /**
     * Checks if the uri's path from [getCurrentUri] if it corresponds to [DETAILS_PATH] string
     * constant and if is not a [isLiveLink].
     *
     * @return [Boolean]
     */
    private fun isDetailsLink(): Boolean {
        val path = getCurrentUri()?.pathSegments?.getOrNull(0)
        return path.equals(DETAILS_PATH, true) &&
                !isLiveLink()
    }

    /**
     * Checks if the uri's path from [getCurrentUri] if it corresponds to [TV_GUIDE_PATH] or
     * [LIVE_PATH] string constants.
     *
     * @return [Boolean]
     */
    private fun isLiveLink(): Boolean {
        val path = getCurrentUri()?.pathSegments?.getOrNull(0)
        return path.equals(LIVE_PATH, true) ||
                getCurrentUri()?.pathSegments?.getOrNull(0)
                    .equals(TV_GUIDE_PATH, true)
    }

    /**
     * Checks if the current uri path corresponds with string constant [MANAGE_CHANNELS_PATH]
     *
     * @return [Boolean]
     */
    private fun isManageChannelsLink(): Boolean {
        val path = getCurrentUri()?.pathSegments?.getOrNull(0)
        PayTvLogger.logI("isManageChannelsLink: ${getCurrentUri()}")
        return path.equals(MANAGE_CHANNELS_PATH, true)
    }


    /**
     * Checks if the current uri path corresponds with string constant [MY_TV_PATH]
     *
     * @return [Boolean]
     */
    private fun isMyTvLink(): Boolean {
        val path = getCurrentUri()?.pathSegments?.getOrNull(0)
        return path.equals(MY_TV_PATH, true)
    }

    /**
     * Checks if the current uri path corresponds with string constant [SETTINGS_PATH]
     *
     * @return [Boolean]
     */
    private fun isSettingsLink(): Boolean {
        val path = getCurrentUri()?.pathSegments?.getOrNull(0)
        return path.equals(SETTINGS_PATH, true)
    }

    // ----------------- Internal navigation handler ---------------

    /**
     * Implement application screen callbacks, that will have the purpose of handle the deep link
     * calling the method on them.
     */
    private class NavigationCallback : ScreenCallbacks {
        /**
         * Once the screen depending on screen callbacks is ready, [handleDeepLink] will be called.
         *
         */
        override fun onReady() {
            // Runs the full dispatch once the catalog reports ready. At that point the CHANNELS
            // and CATALOG branches can pass their isInit check.
            handleDeepLink()
        }

        override fun onRelease() {
        }
    }
}
