/*
 * Binds the header row of an EPG section. It shows a localized title and an optional vector icon,
 * and offers a channel-management action only for the favourites section.
 * `isFavoriteChannelsEnabled` is mutable and is read only inside `bind`, so a change shows only
 * after the header is bound again.
 */
package app.epg

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.epg3.EpgItem
import app.epg3.HeaderItemEpg as HeaderEpgItem
import app.epg3.getIconResource
import app.epg3.getTitleResource
import app.localization.getLocalizedText as getLocalizedString
import app.ui.binding.ActionHeaderBinding
import com.melvero.mca.gvpclient.model.app.LineUpItemType

class EpgHeaderViewHolder(
    itemView: View,
    private val onChannelManagementListener: (ChannelManagementAction) -> Unit,
    var isFavoriteChannelsEnabled: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ActionHeaderBinding.bind(itemView)

    /**
     * Returns null when the item has no icon resource, and `bind` turns that into a hidden image.
     */
    private fun getIconDrawable(itemEPG: EpgItem): Drawable? =
        itemEPG.getIconResource()?.let {
            VectorDrawableCompat.create(itemView.resources, it, null)
        }

    /**
     * An item without a title resource gets an empty title rather than null.
     */
    private fun getTitleText(itemEPG: EpgItem): String =
        itemEPG.getTitleResource()?.let { getLocalizedString(it) } ?: ""

    fun bind(itemEPGHeader: HeaderEpgItem) {
        with(binding) {
            titleHeaderText.apply {
                text = getTitleText(itemEPGHeader)
                // Every header gets the same content description, "-1", whatever its title.
                contentDescription = "-1"
            }
            headerImage.apply {
                visibility = getIconDrawable(itemEPGHeader)?.let {
                    setImageDrawable(it)
                    View.VISIBLE
                } ?: View.GONE

                // The favourites header icon is drawn at 60% opacity and every other header icon
                // at full opacity.
                alpha = if (itemEPGHeader.itemType == LineUpItemType.FAVOURITE) 0.6F else 1F
            }

            actionHeaderText.apply {
                // The action shows only when favourites are enabled and this is the favourites
                // header. Both conditions are re-checked on each bind.
                visibility =
                    if (!isFavoriteChannelsEnabled || itemEPGHeader.itemType != LineUpItemType.FAVOURITE) View.GONE else View.VISIBLE
                setOnClickListener {
                    onChannelManagementListener(ChannelManagementAction.ManageChannels)
                }
            }
        }
    }
}
