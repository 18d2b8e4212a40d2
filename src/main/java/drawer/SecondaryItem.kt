/*
 * Sub item row of the drawer that shows its name, a color strip, an optional icon and a selected
 * or plain background.
 */
package drawer

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import adapter.BaseViewHolder

import ar.onvideo.R

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

class SecondaryItem : DrawerItem<SecondaryItem, SecondaryItem.ViewHolder>() {

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun getLayoutRes() = R.layout.item_drawer_list_secondary

    override fun getType() = ItemViewType.VIEW_TYPE_SECONDARY_ITEM.value

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        // Name is shown as given, while PrimaryItem upper-cases it.
        holder.textView.text = name
        holder.colorView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, getColor()))

        // An icon id of 0 means none was set, and the image is cleared so a recycled holder does
        // not keep a previous row's icon.
        if (getIcon() != 0) {
            holder.secondaryIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, getIcon()))
        } else {
            holder.secondaryIcon.setImageDrawable(null)
        }

        // Unlike PrimaryItem, selection alone decides the highlight here.
        val background = if (isSelected) {
            R.color.background_menu_on
        } else {
            R.color.background_menu
        }
        holder.containerView.setBackgroundResource(background)
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val containerView: View = view.findViewById(R.id.container_item_menu)
        val colorView: View = view.findViewById(R.id.color_item_menu)
        val textView: DecoratorTextView = view.findViewById(R.id.text_item_menu)
        val secondaryIcon: ImageView = view.findViewById(R.id.image_item_drawer_list_secondary_subscription_icon)
    }

}
