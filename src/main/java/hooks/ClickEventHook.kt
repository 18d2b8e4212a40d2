package hooks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem

/**
 * Hooks a listener onto views of a row when the row is bound; the subtypes say which listener.
 */
interface ClickEventHook<Item : AdapterItem<out RecyclerView.ViewHolder>> {
    /** The one view of [viewHolder] to hook, or null. */
    fun onBind(viewHolder: RecyclerView.ViewHolder): View? = null

    /** The views of [viewHolder] to hook, or null. */
    fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View>? = null
}
