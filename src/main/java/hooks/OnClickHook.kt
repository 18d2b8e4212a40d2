package hooks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem
import core.AdapterListener

/**
 * Called when a hooked view of a row is clicked.
 */
interface OnClickHook<Item : AdapterItem<out RecyclerView.ViewHolder>> : ClickEventHook<Item> {
    fun onClick(v: View, position: Int, adapter: AdapterListener<Item>, item: Item)
}
