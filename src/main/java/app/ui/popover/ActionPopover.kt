/*
 * Builds a popover list of selectable rows and keeps a parallel list: each action row stores its
 * PopoverItem and each header stores null, so positions match the rows in the order they were
 * added. Selection is tracked separately for each item type, so choosing an item dims the earlier
 * choice of the same type and highlights the new one. A click selects the item, notifies the
 * listener, then closes the popover for visible items.
 */
package app.ui.popover

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ar.onvideo.R
import app.content.PopoverItem
import app.extensions.hide
import app.ui.popover.PopoverItemType.*

class ActionPopover(context: Context) : PopoverMenu(context) {

    private var listener: ActionSelectListener? = null
    private val items = ArrayList<PopoverItem?>()
    // -1f means unset; otherwise the value is applied as text size in pixels, and only to rows
    // added after setItemHeight.
    private var itemHeight = -1f

    // There is one remembered selection per type, so subtitle, audio, quality and default choices
    // never dim each other.
    private var selectedSubtitle: PopoverItem? = null
    private var selectedAudio: PopoverItem? = null
    private var selectedQuality: PopoverItem? = null
    private var selectedDefault: PopoverItem? = null
    private var scrollOnSelect = true

    fun addActionItem(popoverItem: PopoverItem?) {
        items.add(popoverItem)
        val actionItem = popoverItem?.title
        val row: View = mInflater.inflate(R.layout.item_action_popover, null)
        val icon = row.findViewById<ImageView>(R.id.icon_popover)
        // INVISIBLE rather than GONE keeps the icon's space in the row.
        icon.visibility = View.INVISIBLE
        val title = row.findViewById<TextView>(R.id.title_action_popover)

        if (title != null) {
            if (itemHeight != -1f) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemHeight)
            }

            if (actionItem != null) title.text = actionItem
            else title.hide()

        }
        row.setOnClickListener { v -> onItemClicked(this, popoverItem, v) }
        row.isFocusable = true
        row.isClickable = true
        tracksContainer.addView(row)
    }

    fun addHeader(text: String?) {
        // The null placeholder keeps items in step with the rows in tracksContainer.
        items.add(null)

        val row = mInflater.inflate(R.layout.item_header_popover, null)
        val headerText = row.findViewById<TextView>(R.id.text_header_popover)

        if (text != null) headerText.text = text
        else headerText.visibility = View.GONE
        tracksContainer.addView(row)
    }

    fun countActions(): Int {
        var count = 0
        for (item in items) if (item != null) count++

        return count
    }

    // The selected fields are not reset, so a later select finds their old entries missing
    // (indexOf gives -1) and dims nothing.
    fun clearItems() {
        items.clear()
        tracksContainer?.removeAllViews()
    }

    fun setScrollOnSelect(scrollOnSelect: Boolean) {
        this.scrollOnSelect = scrollOnSelect
    }

    fun setListener(listener: ActionSelectListener?) {
        this.listener = listener
    }

    fun selectById(id: Long, type: PopoverItemType) {
        // Every match is selected in turn, so with duplicates the last match ends up as the
        // selection.
        for (item in items) if (item?.type == type && item.popoverId == id) select(item)
    }

    fun selectByTitle(title: String?, type: PopoverItemType) {
        for (item in items) {
            // This compares against value, not title, and ignores case.
            if (item?.type === type && item.value.equals(title, true)) {
                select(item)
            }
        }
    }

    fun select(popoverItem: PopoverItem?) {
        val index: Int
        when (popoverItem?.type) {
            TYPE_SUBTITLE -> {
                index = if (selectedSubtitle != null) items.indexOf(selectedSubtitle) else -1
                selectedSubtitle = popoverItem
            }
            TYPE_AUDIO -> {
                index = if (selectedAudio != null) items.indexOf(selectedAudio) else -1
                selectedAudio = popoverItem
            }
            TYPE_QUALITY -> {
                index = if (selectedQuality != null) items.indexOf(selectedQuality) else -1
                selectedQuality = popoverItem
            }
            TYPE_DEFAULT -> {
                index = if (selectedDefault != null) items.indexOf(selectedDefault) else -1
                selectedDefault = popoverItem
            }
            TYPE_UNKNOWN ->{
                index =  -1
            }
            else ->  {
                index = -1
            }
        }
        // Example: with a subtitle at index 1 already selected, picking the subtitle at 3 calls
        // dimAction(1) then highlightAction(3). Reselecting the same item dims it and then
        // highlights it.
        if (index != -1) dimAction(index)
        val possibleIndex = items.indexOf(popoverItem)
        // With scrollOnSelect off, the selection is still recorded but nothing is highlighted.
        if (possibleIndex != -1 && scrollOnSelect) {
            highlightAction(possibleIndex)
        }
    }

    fun setItemHeight(popoverItemHeight: Float) {
        itemHeight = popoverItemHeight
    }

    private fun onItemClicked(actionPopover: ActionPopover, popoverItem: PopoverItem?, clickedItem: View) {
        actionPopover.select(popoverItem)
        listener?.onActionSelected(actionPopover, popoverItem)
        // suppressDismiss is set before dismiss; items that are not visible keep the popover open.
        if (popoverItem != null && popoverItem.isVisible) {
            suppressDismiss = true
            actionPopover.dismiss()
        }
    }
}
