/*
 * Tags or untags the item held in a detail state and publishes the outcome as TagState. onTagItem
 * and onUnTagItem each launch tagItem in the supplied scope. tagItem reads the current item from
 * the LiveData given to setDataState and picks one of the two use cases. It maps the Result to
 * ContentItem, ContentItemRef or NoContent, then reports an analytics action and sets the matching
 * state. If setDataState was never called, or its value yields no bff item, the call ends without
 * any effect.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.actions2.BffActions
import app.detail.actions2.PurchaseDialogs
import app.detail.usecase.ContentBase
import app.detail.usecase.ContentItem
import app.detail.usecase.ContentItemRef
import app.detail.usecase.NoContent
import app.detail.usecase.TagItemUseCase
import app.detail.usecase.UnTagItemUseCase
import app.detail2.DetailState
import app.detail2.TagState
import app.detail2.getBffItem
import app.log2.PayTvLogger
import app.settings.SettingsDestination
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.isLiveSeriesType
import com.melvero.mca.gvpclient.model.type.TagType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

internal class TagViewModelImpl(
    private val tagItemUseCase: TagItemUseCase,
    private val unTagItemUseCase: UnTagItemUseCase,
    private val popups: PurchaseDialogs,
    private val analytics: BffActions,
    private val trackId: String,
    private val uxReference: String,
    private val scope: CoroutineScope
) : TagViewModel, KoinComponent {

    /**
     * It is written with setValue from coroutines, so the scope passed in must run them on the
     * main thread, or LiveData throws.
     */
    private val mutableState: MutableLiveData<TagState> = MutableLiveData()
    override val state: LiveData<TagState>
        get() = mutableState

    private var dataState: LiveData<DetailState>? = null

    private suspend fun tagItem(tagType: TagType, unTag: Boolean) {

        // Maps a success value to the outcome: true gives ContentItem, which becomes
        // SuccessTagState, and false gives ContentItemRef, which becomes SuccessUnTagState.
        fun Boolean.toTagContentState(id: Long): ContentBase =
            if (this)
                ContentItem(id)
            else
                ContentItemRef(id)

        // The item is read when the coroutine runs, not when the tag call was made.
        val item = dataState?.value?.getBffItem() ?: return
        PayTvLogger.debug("TagViewModel") {
            "DEBUG - TagViewModel - tagItem: ${ if (unTag) "untag" else "tag" } current item: $item, go UseCase"
        }
        // Live series are always resolved through the tag use case
        when {
            // Here tagValue is the negation of unTag, and the returned Boolean decides the
            // outcome. An untag that comes back as Success(false) gives ContentItemRef, while one
            // that comes back as Success(true) is reported as tagged.
            item.isLiveSeriesType() -> when (
                val resolvedContentState = tagItemUseCase.tagItem(
                    itemId = item.id,
                    itemType = itemTypeFromPid(item.pid),
                    tagType = tagType,
                    tagValue = unTag.not(),
                    trackId = trackId,
                    uxReference = uxReference
                )
            ) {
                is Result.Failure -> NoContent
                is Result.Success -> resolvedContentState.value.toTagContentState(item.id)
            }
            // Any success from the untag use case counts as untagged, regardless of the value it
            // carries.
            unTag -> when (
                val resolvedContentState = unTagItemUseCase.untagItem(
                    itemId = item.id,
                    itemType = itemTypeFromPid(item.pid),
                    tagType = tagType
                )
            ) {
                is Result.Failure -> {
                    NoContent
                }
                is Result.Success -> ContentItemRef(item.id)
            }
            else -> when (
                val resolvedContentState = tagItemUseCase.tagItem(
                    itemId = item.id,
                    itemType = itemTypeFromPid(item.pid),
                    tagType = tagType,
                    tagValue = unTag.not(),
                    trackId = trackId,
                    uxReference = uxReference
                )
            ) {
                is Result.Failure -> {
                    // Both use case failures collapse to the same NoContent outcome, so their
                    // details are not passed on.
                    NoContent
                }
                is Result.Success -> ContentItem(item.id)
            }
        }.let { tagContentState ->
            PayTvLogger.debug("TagViewModel") {
                "DEBUG - TagViewModel - tagItem: ${ if (unTag) "untag" else "tag" } contentType $tagContentState"
            }
            // ContentItemRef reports SettingsDestination.Back and ContentItem reports
            // SettingsDestination.Close. Each sends analytics before the new state is published.
            when (tagContentState) {
                is ContentItemRef -> {
                    analytics.performContentAction(
                        actionType = SettingsDestination.Back,
                        bffItem = item
                    )
                    mutableState.setValue(TagState.SuccessUnTagState(tagType = tagType))
                }
                is ContentItem -> {
                    analytics.performContentAction(
                        actionType = SettingsDestination.Close,
                        bffItem = item
                    )
                    mutableState.setValue(TagState.SuccessTagState(tagType = tagType))
                }
                is NoContent -> {
                    // Failures from every branch arrive here as NoContent, and no state is
                    // emitted, so observers keep the previous value.
                    popups.showProgress()
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine and earlier ones are not cancelled, so with quick
     * repeated calls the last to finish sets the state.
     */
    override fun onUnTagItem(tagType: TagType) {
        PayTvLogger.debug(tag = "TagViewModelImpl") {
            "DEBUG - TagViewModelImpl - onUnTagItem: Leave $tagType"
        }
        scope.launch {
            tagItem(tagType = tagType, unTag = true)
        }
    }

    /**
     * Only the reference is stored, and its value is read later when a tag or untag coroutine
     * runs.
     */
    override fun setDataState(dataState: LiveData<DetailState>) {
        this.dataState = dataState
    }

    /**
     * A tag request goes to the tag use case with tagValue true, whether or not the item is a live
     * series.
     */
    override fun onTagItem(tagType: TagType) {
        PayTvLogger.debug(tag = "TagViewModelImpl") {
            "DEBUG - TagViewModelImpl - onTagItem: Like $tagType"
        }
        scope.launch {
            tagItem(tagType = tagType, unTag = false)
        }
    }
}
