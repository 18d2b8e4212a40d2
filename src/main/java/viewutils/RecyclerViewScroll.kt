package viewutils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls a linear list so that the item at [position] sits in its middle (an item not laid out
 * yet is taken as zero-sized). Other layout managers just scroll to the item.
 */
fun RecyclerView.scrollToCenter(position: Int) {
    val manager = layoutManager as? LinearLayoutManager ?: return scrollToPosition(position)
    val item = manager.findViewByPosition(position)
    val offset = if (manager.orientation == RecyclerView.HORIZONTAL) {
        (width - (item?.width ?: 0)) / 2
    } else {
        (height - (item?.height ?: 0)) / 2
    }
    manager.scrollToPositionWithOffset(position, offset)
}
