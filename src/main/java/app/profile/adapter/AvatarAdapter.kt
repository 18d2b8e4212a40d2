/*
 * Shows avatars in a RecyclerView and reports a tapped avatar through the click callback.
 * setAvatars replaces the adapter's own list and redraws every row. onCreateViewHolder inflates an
 * item binding, and onBindViewHolder fills it with the avatar at that position.
 */
package app.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log2.PayTvLogger
import app.ui.binding.ItemProfileAvatarBinding
import com.melvero.mca.gvpclient.model.app.Avatar

class AvatarAdapter(
    context: Context,
    private val itemClickListener: (Avatar) -> Unit
) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Owned copy: changing the list passed to setAvatars after the call does not affect the
     * adapter.
     */
    private val avatars = mutableListOf<Avatar>()

    class AvatarViewHolder(itemBinding: ItemProfileAvatarBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        private val avatarImage = itemBinding.profileAvatarImage

        fun bind(avatar: Avatar) {
            PayTvLogger.instance.d("AvatarViewHolder avatar=$avatar")
            avatarImage.avatar = avatar
        }
    }

    override fun getItemCount() = avatars.size

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatar = avatars[position]
        holder.bind(avatar)
        // The listener captures this row's avatar, so when a recycled view is rebound its old
        // listener is replaced with one for the new avatar.
        holder.itemView.setOnClickListener { itemClickListener(avatar) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        return AvatarViewHolder(
            ItemProfileAvatarBinding.inflate(inflater, parent, false)
        )
    }

    fun setAvatars(list: List<Avatar>) {
        PayTvLogger.instance.d("setAvatars count=${list.size}")
        avatars.clear()
        avatars.addAll(list)
        // There is no per-item diff, so every visible row is rebound even when only one avatar
        // changed.
        notifyDataSetChanged()
    }
}
