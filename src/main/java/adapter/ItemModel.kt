package adapter

import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem

/**
 * Holds the identity mapping of items in its companion object
 */
interface ItemModel {
    companion object {
        /**
         * IDENTITY is a plain static field for Java callers; it returns its input unchanged.
         */
        @JvmField
        val IDENTITY: (AdapterItem<out RecyclerView.ViewHolder>) -> (AdapterItem<out RecyclerView.ViewHolder>) = {
            it
        }
    }
}
