/*
 * Top-level drawer row that shows its name in upper case beside a color strip. An arrow shows
 * whether its sub items are expanded. bindView fills the row from the item's state and keeps the
 * holder's arrow view, so refreshArrow can later turn the arrow without a full rebind.
 */
package drawer

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import adapter.BaseViewHolder

import ar.onvideo.R

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

class PrimaryItem : DrawerItem<PrimaryItem, PrimaryItem.ViewHolder>() {

    private var arrowImage: ImageView? = null

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun getLayoutRes() = R.layout.item_drawer_list_primary

    override fun getType() = ItemViewType.VIEW_TYPE_PRIMARY_ITEM.value

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        holder.textView.text = name.toString().uppercase()
        holder.colorView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, getColor()))

        // Stays null until the first bind, so refreshArrow does nothing before then.
        arrowImage = holder.arrowImage
        updateArrow()

        // A row with sub items never gets the selected background; only a selected row without sub
        // items is highlighted.
        val background = if (isSelected && subItems.isEmpty()) {
            R.color.background_menu_on
        } else {
            R.color.background_menu
        }
        holder.containerView.setBackgroundResource(background)
    }

    private fun updateArrow() {
        arrowImage?.apply {
            // INVISIBLE rather than GONE keeps the arrow's layout space in rows without sub items.
            visibility = if (subItems.isEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            // Up while expanded and down while collapsed, read from isExpanded at call time.
            setImageResource(
                    if (isExpanded) R.drawable.menu_arrow_up
                    else R.drawable.menu_arrow_down
            )
        }
    }

    /**
     * Call after changing isExpanded so the stored arrow matches the new state.
     */
    fun refreshArrow() {
        updateArrow()
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val containerView: View = view.findViewById(R.id.container_item_menu)
        val colorView: View = view.findViewById(R.id.color_item_menu)
        val textView: DecoratorTextView = view.findViewById(R.id.text_item_menu)
        val arrowImage: ImageView = view.findViewById(R.id.image_expandable_item_menu)
    }

}
