/*
 * ItemTouchHelper callback for a line-up list that supports swiping in one configured direction
 * and, optionally, long-press drag reordering. A swipe removes the item from the adapter and
 * reports Remove for a left swipe or Favorite for a right swipe through onDragAction. During a
 * drag, the adapter item is moved on every onMove step, while the three drag fields keep only the
 * first source and the latest target. clearView then reports a single Move when the drag ends. The
 * swiped foreground view is drawn at a quarter of the finger's offset.
 */
package app.channels.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.lineup.LineUpAdapter
import com.melvero.mca.gvpclient.model.app.LineUpItem

class SwipeCallback(
    private val adapter: LineUpAdapter,
    private val swipeDirection: SwipeDirection,
    private val dragEnabled: Boolean = false,
    favoriteViewEnabled: Boolean = false,
    private val onDragAction: (DragAction) -> Unit
) : ItemTouchHelper.Callback() {

    /**
     * Holds the holder being swiped between onSwiped and its handler; getMovementFlags returns 0
     * for this holder while it is set.
     */
    private var activeViewHolder: LineUpAdapter.LineUpViewHolder? = null

    /**
     * Pushes the drag and edit flags to the adapter as soon as the callback is constructed.
     */
    init {
        adapter.isDragEnabled = dragEnabled
        adapter.isEditEnabled = favoriteViewEnabled
    }

    enum class SwipeDirection {
        LEFT, RIGHT, NONE
    }

    private fun drawForeground(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The cast throws ClassCastException for any holder other than LineUpViewHolder. The
        // offset is quartered, so a dX of -200 draws the foreground shifted by -50.
        val vh = viewHolder as LineUpAdapter.LineUpViewHolder
        getDefaultUIUtil().onDraw(canvas, recyclerView, vh.foregroundView, dX / 4f, dY, actionState, isCurrentlyActive)
    }

    private fun drawBackground(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val vh = viewHolder as LineUpAdapter.LineUpViewHolder
        getDefaultUIUtil().onDrawOver(canvas, recyclerView, vh.foregroundView, dX / 4f, dY, actionState, isCurrentlyActive)
    }

    // NONE maps to -1; swiping is then switched off through isItemViewSwipeEnabled.
    private fun toSwipeFlags(swipe: SwipeDirection): Int {
        return when (swipe) {
            SwipeDirection.LEFT -> ItemTouchHelper.LEFT
            SwipeDirection.RIGHT -> ItemTouchHelper.RIGHT
            SwipeDirection.NONE -> -1
        }
    }

    /**
     * Source position of the drag's first move; NO_POSITION until a move is recorded.
     */
    private var dragStartPosition = RecyclerView.NO_POSITION
    // True from the start of a drag until its first move is recorded.
    private var dragStarted = false
    /**
     * Target position of the latest move in the current drag.
     */
    private var dragTargetPosition = RecyclerView.NO_POSITION

    /**
     * Any non-idle selection of a line-up holder calls adapter.onDragEnd. Only a drag arms
     * dragStarted, so a swipe never starts move tracking.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is LineUpAdapter.LineUpViewHolder) {
            adapter.onDragEnd(viewHolder)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                dragStarted = true
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * The adapter edit runs only while activeViewHolder is set, but the Remove event is reported
     * in every case, after the removal.
     */
    private fun handleLeftSwipe(item: LineUpItem) {
        activeViewHolder?.let {
            getDefaultUIUtil().clearView(it.foregroundView)
            adapter.removeItem(item)
            adapter.notifyDataSetChanged()
            activeViewHolder = null
        }
        onDragAction(DragAction.Remove(item))
    }

    private fun handleRightSwipe(item: LineUpItem) {
        activeViewHolder?.let {
            getDefaultUIUtil().clearView(it.foregroundView)
            adapter.removeItem(item)
            adapter.notifyDataSetChanged()
            activeViewHolder = null
        }
        onDragAction(DragAction.Favorite(item))
    }

    /**
     * The item is read by its position before the handler removes it. Directions other than LEFT
     * or RIGHT are ignored.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapterPosition = viewHolder.bindingAdapterPosition
        val item = adapter.getItem(adapterPosition)
        activeViewHolder = viewHolder as LineUpAdapter.LineUpViewHolder
        when (direction) {
            ItemTouchHelper.LEFT -> {
                handleLeftSwipe(item)
            }
            ItemTouchHelper.RIGHT -> {
                handleRightSwipe(item)
            }
        }
    }

    /**
     * A drag through 2→3, 3→4 and 4→5 leaves start 2 and target 5 and reports Move(2, 5). Dragging
     * 2→3 and then 3→2 leaves 2 and 2, so nothing is reported. After a swipe, both positions are
     * NO_POSITION and equal, so no Move is reported either.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is LineUpAdapter.LineUpViewHolder) {
            if (!dragStarted && dragStartPosition != dragTargetPosition) {
                onDragAction(DragAction.Move(dragStartPosition, dragTargetPosition))
            }
            // Disarmed and reset here too, so neither a drag with no move nor a reported Move
            // carries over into the next drag or swipe.
            dragStarted = false
            dragStartPosition = RecyclerView.NO_POSITION
            dragTargetPosition = RecyclerView.NO_POSITION
            // Runs for every line-up holder when its interaction ends, whether it was a drag or a
            // swipe.
            adapter.onDragStart(viewHolder)
        }
    }

    /**
     * Up and down drag flags are offered for every other holder, and the swipe flags follow
     * swipeDirection.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val holder = viewHolder as LineUpAdapter.LineUpViewHolder
        return if (activeViewHolder != holder) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, toSwipeFlags(swipeDirection))
        } else {
            0
        }
    }

    override fun isItemViewSwipeEnabled() = swipeDirection != SwipeDirection.NONE

    override fun isLongPressDragEnabled() = dragEnabled

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only offsets in the configured direction are drawn. Any other offset, including a dX of
        // 0 during a vertical drag, draws nothing here, because super is not called.
        if ((swipeDirection == SwipeDirection.LEFT && dX < 0) || (swipeDirection == SwipeDirection.RIGHT && dX > 0)) {
            drawForeground(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if ((swipeDirection == SwipeDirection.LEFT && dX < 0) || (swipeDirection == SwipeDirection.RIGHT && dX > 0)) {
            drawBackground(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    /**
     * Accepts every move by returning true. The first step after a drag is armed records its
     * source and disarms the flag, and every step updates the target.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, targetViewHolder: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = targetViewHolder.bindingAdapterPosition
        adapter.moveItem(fromPosition, toPosition)
        if (dragStarted) {
            dragStarted = false
            dragStartPosition = fromPosition
        }
        dragTargetPosition = toPosition
        return true
    }
}
