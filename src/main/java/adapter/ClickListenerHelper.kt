/*
 * Attaches event hooks to the views of a view holder. bindListeners asks each hook for one view
 * through onBind and for a list through onBindMany, and attachToView picks the listener by the
 * hook's subtype. Each listener looks up the adapter, position and item only when an event fires,
 * through a tag on the holder's item view.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem
import core.AdapterListener
import core.ItemTags
import hooks.BindEventHook
import hooks.ClickEventHook
import hooks.OnClickHook
import hooks.OnLongClickHook
import hooks.OnTouchHook

/**
 * A hook of none of the four subtypes attaches nothing, and a bind hook runs at once rather than
 * on an event.
 */
fun <Item : AdapterItem<out RecyclerView.ViewHolder>> ClickEventHook<Item>.attachToView(viewHolder: RecyclerView.ViewHolder, view: View) {
    when (this) {
        is OnClickHook<*> -> {
            view.setOnClickListener { v ->
                val tag = viewHolder.itemView.getTag(ItemTags.ITEM_TAG) as? AdapterListener<Item> ?: return@setOnClickListener
                val position = tag.positionOf(viewHolder)
                // NO_POSITION means the holder has no adapter position right now, so no item can
                // be reported.
                if (position != RecyclerView.NO_POSITION) {
                    AdapterListener.getItem<Item>(viewHolder)?.let { item ->
                        (this as OnClickHook<Item>).onClick(
                            v,
                            position,
                            tag,
                            item
                        )
                    }
                }
            }
        }
        is OnLongClickHook<*> -> {
            view.setOnLongClickListener { v ->
                val tag = viewHolder.itemView.getTag(ItemTags.ITEM_TAG) as? AdapterListener<Item> ?: return@setOnLongClickListener false
                val position = tag.positionOf(viewHolder)
                if (position != RecyclerView.NO_POSITION) {
                    AdapterListener.getItem<Item>(viewHolder)?.let { item ->
                        (this as OnLongClickHook<Item>).onLongClick(
                            v,
                            position,
                            tag,
                            item
                        )
                    } ?: false
                } else {
                    false
                }
            }
        }
        is OnTouchHook<*> -> {
            view.setOnTouchListener { v, event ->
                val tag = viewHolder.itemView.getTag(ItemTags.ITEM_TAG) as? AdapterListener<Item> ?: return@setOnTouchListener false
                val position = tag.positionOf(viewHolder)
                if (position != RecyclerView.NO_POSITION) {
                    // The touch is consumed only when the hook's onTouch returns true.
                    AdapterListener.getItem<Item>(viewHolder)?.let { item ->
                        (this as OnTouchHook<Item>).onTouch(
                            v,
                            event,
                            position,
                            tag,
                            item
                        )
                    }
                        ?: false
                } else {
                    false
                }
            }
        }
        is BindEventHook<*> -> {
            (this as BindEventHook<Item>).onBindEvent(view, viewHolder)
        }
    }
}

fun List<ClickEventHook<out AdapterItem<out RecyclerView.ViewHolder>>>.bindListeners(viewHolder: RecyclerView.ViewHolder) = forEach { hook ->
    // get all of the views which should be hooked up
    hook.onBind(viewHolder)?.let {
        hook.attachToView(viewHolder, it)
    }
    // Both sources are checked for every hook, so one hook may attach to a single view, to several
    // views, or to both.
    hook.onBindMany(viewHolder)?.let {
        it.forEach { view -> hook.attachToView(viewHolder, view) }
    }
}
