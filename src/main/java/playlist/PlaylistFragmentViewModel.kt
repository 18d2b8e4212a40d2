/*
 * Turns playlist row actions into tagging, playback, detail, share and genre-search calls, and
 * publishes the result of each tagging call through a state flow. onAction is the single entry
 * point: it picks a private helper by action type. The tagging helpers launch a coroutine that
 * runs the CoverContent.tagItem extension. That extension picks the tag or untag use case, maps
 * its Result to ContentItem, ContentItemRef or NoContent, and then either writes a
 * SuccessTagUiState into mutableState or shows an error popup. Navigation and playback go to the
 * injected handlers together with the action's breadcrumb.
 */
package playlist

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.catalog.nav.ItemOpener
import app.catalog.nav.PlaybackHandler
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.isLiveSeriesType
import com.melvero.mca.gvpclient.model.app.isSeriesType
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.toGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.TagType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import app.loader.EventDispatcher
import app.log2.PayTvLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.breadcrumb.Breadcrumb
import app.tuple.Result
import app.settings.SettingsDestination
import app.share2.ShareService
import app.detail.usecase.ContentBase
import app.detail.usecase.ContentItem
import app.detail.usecase.ContentItemRef
import app.detail.usecase.NoContent
import app.detail.usecase.TagItemUseCase
import app.detail.usecase.UnTagItemUseCase
import content.tracking.ContentTracker
import tracking.PopupTracker
import ui.playlist.PlaylistAdapter.PlaylistAction
import viewmodel.BaseViewModel

class PlaylistFragmentViewModel(
    private val playGenericItemUseCase: PlaybackHandler,
    private val loadDetailGenericItemUseCase: ItemOpener,
    private val sharingDelegate: ShareService,
    private val tagItemUseCase: TagItemUseCase,
    private val unTagItemUseCase: UnTagItemUseCase,
    private val popups: PopupTracker,
    private val analytics: ContentTracker,
    scope: CoroutineScope,
) : BaseViewModel(scope = scope) {

    /**
     * Starts as Empty and is written only by tagItem after a successful call; a failed call keeps
     * the previous value and shows a popup instead.
     */
    private val mutableState = MutableStateFlow<TagUiState>(TagUiState.Empty)
    val state = mutableState.asStateFlow()

    private fun addFollow(coverContent: CoverContent, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "addFollow(${coverContent.log()}, $breadcrumb)" }
        launch { coverContent.tagItem(TagType.FOLLOW, unTag = false, breadcrumb) }
    }

    private fun loadDetail(genericCatalogItem: GenericCatalogItem, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "loadDetail($genericCatalogItem, $breadcrumb)" }
        // The opener is given viewModelScope and is called directly, without launching a coroutine
        // here.
        loadDetailGenericItemUseCase.openItem(genericCatalogItem, breadcrumb, viewModelScope)
    }

    private fun play(genericCatalogItem: GenericCatalogItem, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "play($genericCatalogItem, $breadcrumb)" }
        // Unlike the tag and share helpers, which use the base class launch, playback is started
        // on viewModelScope.
        viewModelScope.launch { playGenericItemUseCase.playItem(genericCatalogItem, breadcrumb) }
    }

    private fun removeFavorite(coverContent: CoverContent, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "removeFavorite(${coverContent.log()}, $breadcrumb)" }
        launch { coverContent.tagItem(TagType.FAVORITE, unTag = true, breadcrumb) }
    }

    private fun removeFollow(coverContent: CoverContent, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "removeFollow(${coverContent.log()}, $breadcrumb)" }
        launch { coverContent.tagItem(TagType.FOLLOW, unTag = true, breadcrumb) }
    }

    private fun shareContent(genericCatalogItem: GenericCatalogItem) {
        PayTvLogger.d { "shareContent($genericCatalogItem)" }
        launch { sharingDelegate.shareGenericItem(genericCatalogItem) }
    }

    /**
     * Sends one tag or untag request for this item and turns the reply into UI state; tagType
     * selects follow or favorite, and unTag selects the direction.
     */
    private suspend fun CoverContent.tagItem(tagType: TagType, unTag: Boolean, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "Tagging item: ${log()}, $tagType, $unTag, $breadcrumb" }
        // Items that are not live series use a separate call for each direction, and success only
        // says the call went through, so the new tag state follows from unTag. Live series go
        // through tagItem for both directions with tagValue = !unTag, and the returned Boolean
        // decides the outcome: removing a follow sends false, and Success(false) becomes
        // ContentItemRef, so the state reports the tag as unset.
        val tagResult: ContentBase = if (!isLiveSeriesType()) {
            if (unTag) {
                // A successful untag maps to ContentItemRef, which becomes a SuccessTagUiState
                // with false below.
                when (unTagItemUseCase.untagItem(id, itemType = itemTypeFromPid(pid), tagType = tagType)) {
                    is Result.Success -> ContentItemRef(id)
                    is Result.Failure -> {
                        // A failed request gives NoContent, which leads only to the error popup
                        // below and leaves state unchanged.
                        NoContent
                    }
                }
            } else {
                // On this branch unTag is false, so tagValue is always true, and a successful call
                // maps to ContentItem and so to true.
                when (
                    tagItemUseCase.tagItem(
                        id,
                        itemType = itemTypeFromPid(pid),
                        tagType = tagType,
                        tagValue = !unTag,
                        trackId = breadcrumb.trackId,
                        uxReference = breadcrumb.uxReference,
                    )
                ) {
                    is Result.Success -> ContentItem(id)
                    is Result.Failure -> {
                        NoContent
                    }
                }
            }
        } else {
            // Live series report whether the tag is now set
            when (
                val result = tagItemUseCase.tagItem(
                    id,
                    itemType = itemTypeFromPid(pid),
                    tagType = tagType,
                    tagValue = !unTag,
                    trackId = breadcrumb.trackId,
                    uxReference = breadcrumb.uxReference,
                )
            ) {
                is Result.Success -> if (result.value) ContentItem(id) else ContentItemRef(id)
                is Result.Failure -> NoContent
            }
        }

        PayTvLogger.d { "Tagging item result: $this, $tagType, $unTag, $breadcrumb => $tagResult" }
        // ContentItem means the tag is now set and ContentItemRef means it is now cleared; the
        // receiver CoverContent is stored in the state together with the tag type.
        when (tagResult) {
            is ContentItem -> mutableState.value = TagUiState.SuccessTagUiState(this, tagType, true)
            is ContentItemRef -> mutableState.value = TagUiState.SuccessTagUiState(this, tagType, false)
            is NoContent -> popups.showError()
        }
    }

    private fun addFavorite(coverContent: CoverContent, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "addFavorite(${coverContent.log()}, $breadcrumb)" }
        launch { coverContent.tagItem(TagType.FAVORITE, unTag = false, breadcrumb) }
    }

    /**
     * Entry point for adapter actions; tagging, sharing and playback run in launched coroutines,
     * so their tagging results arrive later through state rather than as a return value.
     */
    fun onAction(action: PlaylistAction) {
        PayTvLogger.d { "onAction($action)" }
        when (action) {
            is PlaylistAction.OnWishlistItemClicked -> {
                // Series items toggle the FOLLOW tag and all other items toggle FAVORITE, and the
                // item's current flag decides between add and remove. The tracked destination is
                // Back before a removal and Close before an addition.
                if (action.coverContent.isSeriesType()) {
                    if (action.coverContent.tags.follow) {
                        analytics.trackContentAction(SettingsDestination.Back, action.coverContent)
                        removeFollow(action.coverContent, action.breadcrumb)
                    } else {
                        analytics.trackContentAction(SettingsDestination.Close, action.coverContent)
                        addFollow(action.coverContent, action.breadcrumb)
                    }
                } else {
                    if (action.coverContent.tags.favorite) {
                        analytics.trackContentAction(SettingsDestination.Back, action.coverContent)
                        removeFavorite(action.coverContent, action.breadcrumb)
                    } else {
                        analytics.trackContentAction(SettingsDestination.Close, action.coverContent)
                        addFavorite(action.coverContent, action.breadcrumb)
                    }
                }
            }
            is PlaylistAction.OnGenreItemClicked -> {
                // Genre clicks are tracked and posted as a search event, and no state held here
                // changes.
                AnalyticsTracker.trackGenreSearch(action.genre, action.contentId)
                EventDispatcher.postSearchGenre(action.genre)
            }
            is PlaylistAction.OnInfoItemClicked -> loadDetailGenericItemUseCase.openItem(
                item = action.coverContent.toGenericCatalogItem(),
                breadcrumb = action.breadcrumb,
                scope = viewModelScope,
            )
            is PlaylistAction.OnMoreInfoItemClicked -> loadDetail(action.coverContent.toGenericCatalogItem(), action.breadcrumb)
            is PlaylistAction.OnPlayItemClicked -> play(action.coverContent.toGenericCatalogItem(), action.breadcrumb)
            is PlaylistAction.OnPurchaseItemClicked -> loadDetail(action.coverContent.toGenericCatalogItem(), action.breadcrumb)
            is PlaylistAction.OnShareItemClicked -> shareContent(action.coverContent.toGenericCatalogItem())
            is PlaylistAction.OnSubscribeItemClicked -> loadDetail(action.coverContent.toGenericCatalogItem(), action.breadcrumb)
            else -> Unit
        }
    }
}
