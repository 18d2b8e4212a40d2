/*
 * Base RecyclerView adapter for lineup rows: it holds the backing list, inflates the same row
 * binding for every position and leaves binding to subclasses. setItems diffs a new list into it,
 * while moveItem and the remove methods edit it in place and send the matching notify call.
 */
package app.lineup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.updateListWithDiff
import app.log2.PayTvLogger
import app.ui.binding.ChannelManagementItemBinding
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.layouts.LineUpEntry
import com.melvero.mca.go.common.widgets.layouts.LineUpItemDraggableLayout
import com.melvero.mca.gvpclient.model.app.LineUpItem
import java.util.Collections

abstract class LineUpAdapter(private val onClickAction: (LineUpEntry) -> Unit) :
    RecyclerView.Adapter<LineUpAdapter.LineUpViewHolder>() {

    protected val items = ArrayList<LineUpItem>()

    /**
     * Read only when a row binds, so changing them does not redraw rows already on screen.
     */
    var isDragEnabled = false
    var isEditEnabled = false

    /**
     * Content check for the diff: same liveChannel.id and same favorite flag, so a favorite toggle
     * on the same pid counts as a changed row.
     */
    private fun hasSameChannelAndFavorite(old: LineUpItem, new: LineUpItem): Boolean {
        if(old.liveChannel.id != new.liveChannel.id)
            return false

        return old.favorite == new.favorite
    }

    fun setItems(items: List<LineUpItem>?) {
        PayTvLogger.i { "LUP setItems - items=${items?.size}" }
        // A null list is ignored and leaves the current rows as they are.
        if(items != null) {
            updateListWithDiff(this.items, items,
                compareItems = { old, new -> old.liveChannel.pid == new.liveChannel.pid },
                compareContents = { old, new -> hasSameChannelAndFavorite(old, new) }
            )
        }
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineUpViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ChannelManagementItemBinding.inflate(inflater, parent, false)

        return LineUpViewHolder(binding.root, onClickAction)
    }

    class LineUpViewHolder(itemView: View, val onAction: (LineUpEntry) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        private val binding = ChannelManagementItemBinding.bind(itemView)

        val draggableLayout: LineUpItemDraggableLayout = binding.lineUpItem
        val foregroundView = draggableLayout.foregroundView
        private val containerView: View = draggableLayout.foregroundView.findViewById(R.id.container_view)

        fun reset() {
            draggableLayout.reset()
        }
    }

    fun onDragStart(viewHolder: LineUpViewHolder) {
        viewHolder.draggableLayout.hideShadow()
    }

    fun moveItem(initial: Int, target: Int) {
        // Swaps the two entries, so moveItem(2, 3) exchanges rows 2 and 3, then tells the view the
        // row moved.
        Collections.swap(items, initial, target)
        notifyItemMoved(initial, target)
    }

    fun onDragEnd(viewHolder: LineUpViewHolder) {
        viewHolder.draggableLayout.showShadow()
    }

    fun removeItem(item: LineUpItem) {
        // The item must be in the list: indexOf matches by equals and takes the first hit, and a
        // missing item gives -1.
        removeItemAt(items.indexOf(item))
    }

    fun removeItemAt(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
    }
}
