/*
 * Categories that ActionPopover uses to keep one selection per kind.
 */
package app.ui.popover

enum class PopoverItemType {
    TYPE_UNKNOWN, TYPE_SUBTITLE, TYPE_AUDIO, TYPE_QUALITY, TYPE_DEFAULT
}
