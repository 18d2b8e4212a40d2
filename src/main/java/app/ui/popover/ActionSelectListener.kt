/*
 * Callback from ActionPopover after a clicked item has been selected.
 */
package app.ui.popover

import app.content.PopoverItem

interface ActionSelectListener {
    fun onActionSelected(popover: ActionPopover, item: PopoverItem?)
}
