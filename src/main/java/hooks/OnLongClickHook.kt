package hooks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem
import core.AdapterListener

/**
 * Called when a hooked view of a row is long clicked; true consumes the long click.
 */
interface OnLongClickHook<Item : AdapterItem<out RecyclerView.ViewHolder>> : ClickEventHook<Item> {
    fun onLongClick(v: View, position: Int, adapter: AdapterListener<Item>, item: Item): Boolean
}
