package core

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells an adapter how a list of items changed when it was replaced as a whole.
 */
fun interface DiffCallback {
    /**
     * [newSize] items replaced [oldSize] items of a list that starts at [previousSize] in [adapter].
     */
    fun calculate(adapter: AdapterListener<*>, newSize: Int, oldSize: Int, previousSize: Int)

    companion object {
        /** Reports the common part as changed and the rest as inserted or removed. */
        @JvmField
        val DEFAULT = DiffCallback { adapter, newSize, oldSize, previousSize ->
            val common = minOf(newSize, oldSize)
            if (common > 0) adapter.onItemRangeChanged(previousSize, common)
            if (newSize > oldSize) {
                adapter.onItemRangeInserted(previousSize + oldSize, newSize - oldSize)
            } else if (oldSize > newSize) {
                adapter.onItemRangeRemoved(previousSize + newSize, oldSize - newSize)
            }
        }
    }
}
