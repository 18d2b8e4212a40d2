/*
 * Drives a player bottom sheet whose rows are whole sections rather than single items. In live
 * mode the rows are a line-up section at position 0, a related-content section at 1 and an empty
 * filler row at 2. Otherwise there is only a related-content row. The hasLineUp and
 * hasRelatedContent flags set the item count, and the set and hide methods flip them while sending
 * matching insert, remove or change notifications. The most recently created live and generic
 * holders are cached, and later data is pushed into them directly as well as into the fields that
 * onBindViewHolder reads.
 */
package com.melvero.mca.go.player.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.extensions.hide
import app.extensions.makeVisible
import app.lineup2.EmptyViewHolder
import app.log2.PayTvLogger
import app.related.GenericCoverItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.findLineUpItem
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import playback.StreamType2
import playback.isLive

class RelatedContentAdapter(private val context: Context,
                            private val listener: LineUpAdapter.OnItemClickListener,
                            private val expandOrCollapseListener: () -> Unit,
                            private val bottomSheetBehavior: BottomSheetBehavior<*>,
                            private var lineUp: List<LineUpItem> = ArrayList(),
                            private var relatedContentList: List<GenericCoverItem> = ArrayList(),
                            private var userRights: List<UserRight>? = ArrayList(),
                            private var nowLiveSchedule: LiveSchedule? = null) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * In live mode these view types match the row positions one to one.
     */
    companion object {
        private val VIEW_TYPE_LINE_UP = 0
        private val VIEW_TYPE_RELATED_CONTENT = 1
        private val VIEW_TYPE_EMPTY = 2
    }

    private var selectedLineUpItem: LineUpItem? = null

    private var playerMode: StreamType2? = null

    private var hasRelatedContent = false
    private var hasLineUp = false

    private var liveViewHolder: RelatedContentLiveViewHolder? = null
    private var genericViewHolder: RelatedContentGenericViewHolder? = null

    private var homeZone: HomeZoneResult? = null

    /**
     * Example: live with both sections gives 3, live with only the line-up gives 1, and live with
     * only related content gives 0. In any other mode, including a null playerMode, the count is 1
     * when related content exists.
     */
    override fun getItemCount(): Int {
        PayTvLogger.d { "[RelatedContentAdapter] getItemCount" }

        // In live mode the line-up comes first, followed by the related content and an empty item
        return if (playerMode?.isLive == true) {
            if (hasLineUp && hasRelatedContent) 3 else if (hasLineUp) 1 else 0
        } else {
            if (hasRelatedContent) 1 else 0
        }
    }

    /**
     * In live mode every position from 2 onward is the empty filler. In any other mode every
     * position is related content.
     */
    override fun getItemViewType(position: Int): Int {
        return if (playerMode?.isLive == true) {
            when (position) {
                0 -> VIEW_TYPE_LINE_UP
                1 -> VIEW_TYPE_RELATED_CONTENT
                else -> VIEW_TYPE_EMPTY
            }
        } else {
            VIEW_TYPE_RELATED_CONTENT
        }
    }

    /**
     * With both sections present, row 0 is reported changed and rows 1 and 2 removed. With the
     * line-up alone, row 0 is removed. The cached live holder's view is also hidden, because the
     * holder can still be attached.
     */
    fun hideLive() {
        PayTvLogger.d { "[RelatedContentAdapter] hideLive" }

        if (hasLineUp) {
            if (hasRelatedContent) {
                notifyItemChanged(0)
                notifyItemRemoved(1)
                notifyItemRemoved(2)
            } else {
                notifyItemRemoved(0)
            }
        }

        hasLineUp = false

        liveViewHolder?.apply { itemView.hide() }
    }

    /**
     * When the line-up exists, rows 1 and 2, the content and the filler, are reported removed and
     * row 0 stays. Otherwise row 0 is removed.
     */
    fun hideGeneric() {
        PayTvLogger.d { "[RelatedContentAdapter] hideGeneric" }

        if (hasRelatedContent) {
            if (hasLineUp) {
                notifyItemRemoved(1)
                notifyItemRemoved(2)
            } else {
                notifyItemRemoved(0)
            }
        }

        hasRelatedContent = false

        genericViewHolder?.apply { itemView.hide() }
    }

    /**
     * Scrolls the live holder to the index equal to the line-up size it reports. Nothing happens
     * when there is no live holder or that size is null.
     */
    fun updateLiveProgress() {
        PayTvLogger.d { "[RelatedContentAdapter] updateLiveProgress" }

        liveViewHolder?.let {
            it.getLiveItemCount()?.let { lineUpSize ->
                it.scrollToPosition(lineUpSize)
            }
        }
    }

    /**
     * No notification is sent here, so the new mode only shows in counts and view types at the
     * next layout.
     */
    fun setPlayerMode(playerMode: StreamType2) {
        this.playerMode = playerMode
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        PayTvLogger.d { "[RelatedContentAdapter] onBindViewHolder position $position" }

        // A holder without a valid position is left unbound.
        if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            when(holder) {
                is RelatedContentLiveViewHolder -> {
                    holder.bind(lineUp, selectedLineUpItem, homeZone)
                }
                is RelatedContentGenericViewHolder -> {
                    holder.bind(relatedContentList, userRights, nowLiveSchedule, homeZone)
                }
                is EmptyViewHolder -> {
                    holder.updateHeight()
                }
            }
        }
    }

    /**
     * The created live and generic holders are kept so the setter methods can update them without
     * a rebind. Both section types inflate the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        PayTvLogger.d { "[RelatedContentAdapter] onCreateViewHolder viewType $viewType" }

        return when (viewType) {
            VIEW_TYPE_LINE_UP -> {
                RelatedContentLiveViewHolder(context, LayoutInflater.from(parent.context).inflate(R.layout.item_player_related_content, parent, false), listener, expandOrCollapseListener, bottomSheetBehavior).also {
                    liveViewHolder = it
                }
            }
            VIEW_TYPE_RELATED_CONTENT -> {
                RelatedContentGenericViewHolder(context, LayoutInflater.from(parent.context).inflate(R.layout.item_player_related_content, parent, false), bottomSheetBehavior).also {
                    genericViewHolder = it
                }
            }
            else -> {
                EmptyViewHolder(parent.context, LayoutInflater.from(parent.context).inflate(R.layout.item_player_related_content_empty, parent, false))
            }
        }
    }

    /**
     * Row insertions are sent only when related content was absent before: rows 1 and 2 when a
     * line-up exists, otherwise row 0. Repeat calls only replace the stored data and refresh the
     * cached holder.
     */
    fun setRelatedContent(relatedContentList: List<GenericCoverItem>, userRights: List<UserRight>?, nowLiveSchedule: LiveSchedule?) {
        PayTvLogger.d { "[RelatedContentAdapter] setRelatedContent" }

        this.relatedContentList = relatedContentList
        this.userRights = userRights
        this.nowLiveSchedule = nowLiveSchedule

        val relatedContentStatusChanged = !hasRelatedContent
        hasRelatedContent = true

        if (relatedContentStatusChanged) {
            if (hasLineUp) {
                notifyItemInserted(1)
                notifyItemInserted(2)
            } else {
                notifyItemInserted(0)
            }
        }

        genericViewHolder?.apply {
            itemView.makeVisible()
            setContent(relatedContentList, userRights, this@RelatedContentAdapter.nowLiveSchedule)
        }
    }

    /**
     * Stored for later binds and forwarded to both cached holders right away.
     */
    fun setHomeZone(homeZoneResult: HomeZoneResult) {
        PayTvLogger.d { "[RelatedContentAdapter] setHomeZone $homeZoneResult" }

        this.homeZone = homeZoneResult

        liveViewHolder?.setHomeZoneResult(homeZoneResult)
        genericViewHolder?.setHomeZoneResult(homeZoneResult)
    }

    /**
     * An empty list never clears hasLineUp; only hideLive does that. On the first non-empty list,
     * row 0 is reported changed and rows 1 and 2 inserted if related content exists, otherwise row
     * 0 is inserted.
     */
    fun setLineUp(lineUp: List<LineUpItem>) {
        PayTvLogger.d { "[RelatedContentAdapter] setLineUp size " + lineUp.size }

        this.lineUp = lineUp

        val lineUpStatusChanged = !hasLineUp
        if (lineUp.isNotEmpty()) {
            hasLineUp = true
        }

        if (lineUpStatusChanged && hasLineUp) {
            if (hasRelatedContent) {
                notifyItemChanged(0)
                notifyItemInserted(1)
                notifyItemInserted(2)
            } else {
                notifyItemInserted(0)
            }
        }

        liveViewHolder?.apply {
            itemView.makeVisible()
            setLineUp(lineUp)
        }
    }

    /**
     * The stored selection is the line-up's own matching instance, and the live holder is asked
     * for its position only when a match is found. No row is notified, so the bound line-up sees
     * it at its next bind.
     */
    fun setSelectedItem(lineUpItem: LineUpItem) {
        PayTvLogger.i { "[RelatedContentAdapter] setSelectedItem\n${lineUpItem.log()}" }

        selectedLineUpItem = lineUp.findLineUpItem(lineUpItem)

        selectedLineUpItem?.let {
            liveViewHolder?.findItemPosition(it)
        }
    }

    /**
     * Clears the cached holders' contents but keeps the holders, the flags and the stored data.
     */
    fun resetHolders() {
        liveViewHolder?.clearAdapter()
        genericViewHolder?.clear()
    }
}
