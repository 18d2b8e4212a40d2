package hooks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem

/**
 * Called once for each hooked view while its row is bound, to set up any listener itself.
 */
interface BindEventHook<Item : AdapterItem<out RecyclerView.ViewHolder>> : ClickEventHook<Item> {
    fun onBindEvent(view: View, viewHolder: RecyclerView.ViewHolder)
}
