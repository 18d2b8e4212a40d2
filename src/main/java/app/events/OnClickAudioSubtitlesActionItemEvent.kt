package app.events

import app.content.PopoverItem

/**
 * This Event is only for embedded mode. It will help notify the host application about
 * the item chosen from the Audio or Subtitles options.
 *
 * @property actionId Option chosen from Audio or Subtitles option.
 * @property label Name of the Language.
 * @property payload Contains information about the chosen item.
 */
data class OnClickAudioSubtitlesActionItemEvent(val actionItem: PopoverItem) {
    /**
     * These are set once at construction and, being outside the constructor, are left out of
     * equals, hashCode and toString.
     */
    val actionId = actionItem.popoverId
    val label = actionItem.value
    val payload = actionItem.type
}
