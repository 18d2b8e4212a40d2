/*
 * Shows a list of PvrAction entries as clickable rows with localized titles. setActions replaces
 * the whole list and redraws every row. Each bind sets the title and a click listener that passes
 * the row's action to the optional callback.
 */
package app.detail.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.localization.LocalizedText
import app.ui.binding.AuraActionItemBinding

/**
 * With a null callback, rows still take a click listener, but clicks do nothing.
 */
class PvrActionAdapter(private val onActionClicked: ((PvrAction) -> Unit)?) :
        RecyclerView.Adapter<PvrActionAdapter.PvrActionViewHolder>() {

    /**
     * Holds the list passed to setActions by reference; if the caller later changes it, rows stay
     * stale until the next notify.
     */
    private var actions: List<PvrAction> = mutableListOf()

    override fun getItemCount() = actions.size

    override fun onBindViewHolder(holder: PvrActionViewHolder, position: Int) {
        val action = actions[position]
        holder.bind(action)
        // Set on every bind so a recycled view passes on the action now at this position, not the
        // one it held before.
        holder.itemView.setOnClickListener {
            onActionClicked?.invoke(action)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PvrActionViewHolder {
        val binding =
                AuraActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PvrActionViewHolder(binding)
    }

    fun setActions(list: List<PvrAction>) {
        this.actions = list
        // With no diff, this full refresh rebinds every visible row even when only one action
        // changed.
        notifyDataSetChanged()
    }

    class PvrActionViewHolder(private val binding: AuraActionItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(action: PvrAction) {
            // Exhaustive over the sealed PvrAction, so a new case must get a title here before the
            // code compiles.
            binding.actionTitle.text = when (action) {
                PvrAction.Play -> LocalizedText.getFormattedString(R.string.pvr_detail_play_action)
                PvrAction.Block -> LocalizedText.getFormattedString(R.string.pvr_detail_block_action)
                PvrAction.Unblock -> LocalizedText.getFormattedString(R.string.pvr_detail_unblock_action)
                PvrAction.Rec -> LocalizedText.getFormattedString(R.string.pvr_detail_rec_action)
                PvrAction.RecSeries -> LocalizedText.getFormattedString(R.string.pvr_detail_rec_series_action)
                PvrAction.RecSeason -> LocalizedText.getFormattedString(R.string.pvr_detail_rec_season_action)
                PvrAction.RecEpisode -> LocalizedText.getFormattedString(R.string.pvr_detail_rec_episode_action)
                PvrAction.Cancel -> LocalizedText.getFormattedString(R.string.pvr_detail_cancel_action)
                PvrAction.CancelSeries -> LocalizedText.getFormattedString(R.string.pvr_detail_cancel_series_action)
                PvrAction.CancelEpisode -> LocalizedText.getFormattedString(R.string.pvr_detail_cancel_episode_action)
                PvrAction.Delete -> LocalizedText.getFormattedString(R.string.pvr_detail_delete_action)
                PvrAction.DeleteSeries -> LocalizedText.getFormattedString(R.string.pvr_detail_delete_series_action)
                PvrAction.DeleteEpisode -> LocalizedText.getFormattedString(R.string.pvr_detail_delete_episode_action)
                PvrAction.Series -> LocalizedText.getFormattedString(R.string.pvr_detail_series_action)
                PvrAction.Detail -> LocalizedText.getFormattedString(R.string.pvr_detail_action)
                // Unlike the other branches, this title uses a string resource without the
                // pvr_detail prefix.
                PvrAction.UnlockHomeZone -> LocalizedText.getFormattedString(R.string.unlock_home_zone)
            }
        }

    }
}
