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
    override var isExpanded = false
    var name: CharSequence? = null
    override var subItems: List<IDrawerItem<*>> = emptyList()

    /** The holder of a row inflated from [getLayoutRes]. */
    abstract override fun getViewHolder(v: View): VH

    @LayoutRes
    abstract override fun getLayoutRes(): Int

    /** The view type of the row. */
    abstract override fun getType(): Int

    /** Shows the item in [holder]: the row's view takes the selected state. */
    override fun bindView(holder: VH, payloads: List<Any>) {
        holder.itemView.isSelected = isSelected
    }
}
