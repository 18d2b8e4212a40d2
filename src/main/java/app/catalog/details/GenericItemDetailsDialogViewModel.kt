/*
 * Builds the state for a sheet about one catalog item and carries out the actions chosen from it.
 * Once constructed, it loads the item along one of three paths: live channel, live schedule, or
 * any other item. It then publishes a SheetUiState holding a label and an ordered action list
 * through uiState. The UI passes the chosen action to onAction, which opens details, external
 * catchup, playback, a trailer or sharing. A third-party channel match on the item's pid and
 * distributor hides details and share, and sends catchup to details instead.
 */
package app.catalog.details

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.detail.actions.DetailAction
import app.amazon.AmazonBundleActivator
import analytics.AnalyticsTracker
import app.SessionFacade
import app.breadcrumb.Breadcrumb
import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCase
import com.melvero.mca.go.common.widgets.layouts.LabelLayout.State as LabelState
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.getAiringState
import com.melvero.mca.gvpclient.model.app.getContentOnTime
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.toLiveSchedule
import app.deeplink.DeepLinkParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.livechannel.GetLiveChannelByIdUseCase
import app.loader.EventDispatcher
import app.catalog.nav.ItemOpener
import app.catalog.nav.PlaybackHandler
import app.share2.ShareService
import app.thirdparty.ThirdPartyPlayer
import app.tuple.getOrNull
import viewmodel.BaseViewModel

/**
 * Abstract base taking the item plus collaborators; showAmazonContent receives the activity, the
 * catchup URL and a flag that is always passed as false here.
 */
abstract class GenericItemDetailsDialogViewModel(private val genericCatalogItem: GenericCatalogItem,
    private val externalCatchupUseCase: GetExternalCatchupUrlUseCase,
    private val getLiveChannelByIdUseCase: GetLiveChannelByIdUseCase,
    private val playGenericItemUseCase: PlaybackHandler,
    private val loadDetailGenericItemUseCase: ItemOpener,
    private val thirdPartyInfoProvider: ThirdPartyPlayer,
    private val showAmazonContent: (Activity?, String, Boolean) -> Unit,
    private val sharingDelegate: ShareService,
    scope: CoroutineScope) : BaseViewModel(scope = scope) {

    /**
     * Written only by loadGenericItem; until that runs, observers see no value and getValue
     * returns null.
     */
    private val uiStateSource: MutableLiveData<SheetUiState> = MutableLiveData()

    val uiState: LiveData<SheetUiState> = uiStateSource

    /**
     * Loading starts as soon as the object exists; because the state is written with setValue,
     * this scope must dispatch on the main thread.
     */
    init {
        viewModelScope.launch {
            loadGenericItem()
        }
    }

    /**
     * Link items get Details only; everything else goes through the catalog rules.
     */
    private fun buildActions() = if (genericCatalogItem.isLinkType) {
        buildLinkActions()
    } else {
        buildCatalogActions(genericCatalogItem)
    }

    // Tracking parameters carry only the item's track id; everything else uses defaults
    private fun buildTrackParams(): Breadcrumb = Breadcrumb(genericCatalogItem.trackID)

    private fun buildLabelState(): LabelState? = if (genericCatalogItem.isLinkType) {
        buildLinkLabelState()
    } else {
        buildExpirationLabelState()
    }

    private fun buildLinkActions() = mutableListOf<DetailAction>().apply {
        add(DetailAction.DetailsAction)
    }

    private fun buildLinkLabelState(): LabelState? = null

    /**
     * The first three modes never offer Play; any other mode offers Play first only when the
     * schedule is ON_NOW, giving Play, Details, Share in that order.
     */
    private fun buildLiveActions(liveChannel: LiveChannel, liveSchedule: LiveSchedule?) =
        when (liveChannel.mode) {
            LiveChannelMode.NONE, LiveChannelMode.NON_SUBSCRIBED, LiveChannelMode.SUBSCRIBED_NON_PLAYABLE -> listOf(
                DetailAction.DetailsAction, DetailAction.ShareAction)
            else -> {
                when (liveSchedule?.getAiringState()) {
                    // Play is offered only while the schedule is on now. Past or future programs
                    // and no schedule at all, fall back to details and share.
                    LiveSchedule.LiveProgramAiringState.ON_NOW -> listOf(
                        DetailAction.PlayWithResumeAction(), DetailAction.DetailsAction,
                        DetailAction.ShareAction)
                    else -> listOf(DetailAction.DetailsAction, DetailAction.ShareAction)
                }
            }
        }

    /**
     * Only a non-subscribed channel is labelled Svod; every other mode shows no label.
     */
    private fun buildLiveLabelState(liveChannel: LiveChannel) = when (liveChannel.mode) {
        LiveChannelMode.NON_SUBSCRIBED -> LabelState.Svod
        else -> {
            null
        }
    }

    /**
     * Catchup and Play exclude each other, and catchup wins when both are visible. For example, an
     * unrestricted item with catchup, play and trailer visible yields ExternalCatchup, Details,
     * Trailer, Share; if restricted, it yields ExternalCatchup, Trailer.
     */
    private fun buildCatalogActions(item: GenericCatalogItem) = mutableListOf<DetailAction>().apply {
        when {
            item.isExternalCatchupVisible -> add(DetailAction.ExternalCatchupAction)
            item.isPlayVisible -> {
                add(DetailAction.PlayWithResumeAction(item.resume))
            }
        }
        if (!isRestricted(item)) add(DetailAction.DetailsAction)
        if (item.isTrailerVisible) add(DetailAction.TrailerAction)
        if (!item.isLinkType && !isRestricted(item)) add(DetailAction.ShareAction)
    }

    /**
     * Checks run in priority order: a positive expiration date wins over subscribable, which wins
     * over TVOD. So expirationDate 0 with both flags set gives Svod.
     */
    private fun buildExpirationLabelState() = when {
        genericCatalogItem.expirationDate > 0 -> LabelState.PurchaseExpiration(genericCatalogItem.expirationDate)
        genericCatalogItem.isSubscribable -> LabelState.Svod
        genericCatalogItem.isTvod -> LabelState.Tvod
        else -> null
    }

    private fun isRestricted(item: GenericCatalogItem) = thirdPartyInfoProvider.hasThirdPartyChannel(item.pid, item.distributor)

    private fun loadDetails() {
        loadDetailGenericItemUseCase.openItem(genericCatalogItem, buildTrackParams(), viewModelScope)
    }

    /**
     * Each branch sets the state exactly once; a live path with no channel ends in Unavailable
     * rather than a partial state.
     */
    private suspend fun loadGenericItem() = when {
        genericCatalogItem.isLiveChannelType() -> {
            val liveChannel = getLiveChannelByIdUseCase.getLiveChannelById(genericCatalogItem.id)
            // The on-air program is chosen against server time rather than the device clock.
            val liveSchedule = genericCatalogItem.liveSchedules.getContentOnTime(SessionFacade.getServerTimeMillis())
            liveChannel.log()
            liveSchedule.log()
            uiStateSource.value = if (liveChannel != null) {
                SheetUiState.LiveGenericCatalogItemUiState(liveChannel, liveSchedule, buildLiveLabelState(liveChannel), buildLiveActions(liveChannel, liveSchedule))
            } else {
                SheetUiState.Unavailable
            }
        }
        genericCatalogItem.isLiveScheduleType() -> {
            // The embedded channel is used as is unless its mode is NONE, in which case it is
            // fetched again by id; a null embedded channel skips the fetch and ends as
            // Unavailable.
            var liveChannel = genericCatalogItem.liveChannel
            if (liveChannel?.mode == LiveChannelMode.NONE) {
                liveChannel = getLiveChannelByIdUseCase.getLiveChannelById(liveChannel!!.id)
            }
            val liveSchedule = genericCatalogItem.toLiveSchedule()
            liveChannel.log()
            liveSchedule.log()
            uiStateSource.value = if (liveChannel != null) {
                SheetUiState.LiveGenericCatalogItemUiState(liveChannel, liveSchedule, buildLiveLabelState(liveChannel), buildLiveActions(liveChannel, liveSchedule))
            } else {
                SheetUiState.Unavailable
            }
        }
        else -> {
            // Non-live items need no lookup, so the state is built synchronously from the item
            // itself.
            uiStateSource.value = SheetUiState.VoDGenericCatalogItemUiState(genericCatalogItem, buildLabelState(), buildActions())
        }
    }

    /**
     * Restricted items open details instead of catchup.
     */
    private fun openExternalCatchup(activity: Activity?) {
        viewModelScope.launch {
            val restricted = isRestricted(genericCatalogItem)
            if (restricted) {
                loadDetailGenericItemUseCase.openItem(genericCatalogItem, buildTrackParams(), viewModelScope)
            } else {
                // A failed URL fetch becomes null.
                val url: String? = externalCatchupUseCase.fetchCatchupUrl(genericCatalogItem.pid).getOrNull()
                // For eligible pids the content is shown only when a URL exists, and no catchup
                // play is tracked; otherwise the message is posted even with a null URL and the
                // play is tracked.
                if (AmazonBundleActivator.isPidEligible(genericCatalogItem.pid)) {
                    url?.let { showAmazonContent(activity, it, false) }
                } else {
                    EventDispatcher.postMessageWithTitle(url, DeepLinkParser.buildVodItemUrl(genericCatalogItem))
                    AnalyticsTracker.trackCatchupPlay(genericCatalogItem.id, genericCatalogItem.movieType)
                }
            }
        }
    }

    private fun play() {
        viewModelScope.launch {
            playGenericItemUseCase.playItem(genericCatalogItem, buildTrackParams())
        }
    }

    /**
     * Unlike play, this calls the handler directly without launching a coroutine.
     */
    private fun playItemOnDevice() {
        playGenericItemUseCase.playTrailer(genericCatalogItem, buildTrackParams())
    }

    private fun shareContent() {
        launch { sharingDelegate.shareGenericItem(genericCatalogItem) }
    }

    /**
     * Play is matched by type because it is a class carrying resume data, while the other actions
     * are compared as single instances; only the catchup path uses the activity.
     */
    fun onAction(activity: Activity?, actionItem: DetailAction) {
        when (actionItem) {
            DetailAction.DetailsAction -> loadDetails()
            DetailAction.ExternalCatchupAction -> openExternalCatchup(activity)
            is DetailAction.PlayWithResumeAction -> play()
            DetailAction.ShareAction -> shareContent()
            DetailAction.TrailerAction -> playItemOnDevice()
            else -> {
                // Other actions are not handled by this dialog
            }
        }
    }
}
