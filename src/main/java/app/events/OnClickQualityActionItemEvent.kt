package app.events

/**
 * This Event is only for embedded mode. It will help notify the host application about
 * the quality option chosen.
 *
 * @property qualityId Quality Id chosen from the quality option.
 * @property title Name of the quality option.
 */
data class OnClickQualityActionItemEvent(val qualityId: Int, val title: String)
