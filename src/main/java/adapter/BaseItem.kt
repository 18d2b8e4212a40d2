package adapter

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import core.AdapterItem

/**
 * Base of a drawer row of type [T] shown by a [VH]: its name, selected and expanded state and sub items.
 */
abstract class BaseItem<T, VH : RecyclerView.ViewHolder> : AdapterItem<VH>, IDrawerItem<VH> {
    override var identifier: Long = RecyclerView.NO_ID
    override var isSelected = false
    var isExpanded = false
    var name: CharSequence? = null
    var subItems: List<IDrawerItem<*>> = emptyList()

    /** The holder of a row inflated from [getLayoutRes]. */
    abstract fun getViewHolder(v: View): VH

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /** The view type of the row. */
    abstract fun getType(): Int

    /** Shows the item in [holder]: the row's view takes the selected state. */
    open fun bindView(holder: VH, payloads: List<Any>) {
        holder.itemView.isSelected = isSelected
    }
}
