/*
 * Shows a list of DetailAction entries as clickable, labelled rows in a RecyclerView. Assigning
 * items diffs the new list against the previous one. Binding sets each row's localized title and
 * sends its click to the callback given at construction.
 */
package app.detail.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.extensions.dispatchDiffByItem
import app.localization.LocalizedText
import app.ui.binding.GenericActionItemBinding
import kotlin.properties.Delegates

class DetailActionAdapter(private val onClickAction: (DetailAction) -> Unit) :
    RecyclerView.Adapter<DetailActionAdapter.DetailActionViewHolder>() {

    /**
     * Every assignment, even of the same list, calls dispatchDiffByItem with the old and new
     * lists. Items are matched by ==, so objects match themselves, while a fresh
     * PlayWithResumeAction or PlayLiveChannelAction never matches an earlier instance.
     */
    var items by Delegates.observable(emptyList<DetailAction>()) { _, oldItems, newItems ->
        dispatchDiffByItem(oldItems, newItems) { oldItem, newItem ->
            oldItem == newItem
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DetailActionViewHolder, position: Int) {
        holder.bind(items[position], onClickAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailActionViewHolder {
        val binding =
            GenericActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailActionViewHolder(binding)
    }

    class DetailActionViewHolder(private val binding: GenericActionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(
            action: DetailAction,
            onClickAction: (DetailAction) -> Unit
        ) {
            // The listener is set again on every bind, so a recycled row reports only the action
            // it now shows.
            binding.root.setOnClickListener {
                onClickAction(action)
            }
            // The when is exhaustive over the sealed class, so a new DetailAction case fails to
            // compile until it gets a title here.
            binding.actionTitle.text = when (action) {
                DetailAction.AddFavoriteAction -> LocalizedText.getFormattedString(R.string.epg_add_favorite_action)
                DetailAction.DetailsAction -> LocalizedText.getFormattedString(R.string.aura_detail_detail_action)
                DetailAction.PlayAction -> LocalizedText.getFormattedString(R.string.aura_detail_play_action)
                DetailAction.ExternalCatchupAction -> LocalizedText.getFormattedString(R.string.aura_detail_externalcatchup_action)
                DetailAction.HomeNetworkAction -> LocalizedText.getFormattedString(R.string.epg_home_network_action)
                is DetailAction.PlayLiveChannelAction -> String.format(
                    LocalizedText.getFormattedString(R.string.epg_play_live_channel),
                    action.liveChannelTitle
                )
                is DetailAction.PlayWithResumeAction -> {
                    // A resume of 0 or less falls back to the plain play title; for example,
                    // resume 0 shows the same label as PlayAction.
                    if (action.resume > 0) {
                        LocalizedText.getFormattedString(R.string.aura_detail_play_with_resume_action)
                    } else {
                        LocalizedText.getFormattedString(R.string.aura_detail_play_action)
                    }
                }
                DetailAction.RemoveFavoriteAction -> LocalizedText.getFormattedString(R.string.epg_remove_favorite_action)
                DetailAction.RepriseAction -> LocalizedText.getFormattedString(R.string.epg_reprise_action)
                DetailAction.ShareAction -> LocalizedText.getFormattedString(R.string.aura_detail_share_action)
                DetailAction.TrailerAction -> LocalizedText.getFormattedString(R.string.aura_detail_trailer_action)
            }
        }
    }
}
