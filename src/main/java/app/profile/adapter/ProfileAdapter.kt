/*
 * Lists profiles in a RecyclerView with an optional trailing add-profile footer row. setProfiles
 * stores the footer and edit flags, copies the list and redraws everything. getItemCount and
 * getItemViewType use those values to decide whether an extra last position exists and to mark it
 * as the footer. Profile rows show an edit icon in edit mode and a blocked icon only outside it.
 * Taps go to onClickProfile or onClickAddProfile.
 */
package app.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setVisibleIf
import app.log2.PayTvLogger
import app.ui.binding.ItemProfileBinding
import app.ui.binding.ProfileAddItemBinding
import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Profile

class ProfileAdapter(
    context: Context,
    private val onClickProfile: (Boolean, Profile, Boolean) -> Unit,
    private val onClickAddProfile: () -> Unit
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val profiles = mutableListOf<Profile>()

    /**
     * Both flags change only through setProfiles, which then redraws all rows.
     */
    private var showFooter: Boolean = false
    private var isEditing: Boolean = false

    abstract class ProfileViewHolder(root: View) : RecyclerView.ViewHolder(root)

    class FooterViewHolder(itemBinding: ProfileAddItemBinding) : ProfileViewHolder(itemBinding.root)

    class ProfileItemViewHolder(itemBinding: ItemProfileBinding) : ProfileViewHolder(itemBinding.root) {

        private val avatarImage: ProfileImageView = itemBinding.profileImage
        private val nameText: DecoratorTextView = itemBinding.profileName
        private val editIcon: ImageView = itemBinding.editProfile
        private val blockedIcon: ImageView = itemBinding.profileBlocked

        fun bind(profile: Profile, isEditing: Boolean) {
            PayTvLogger.instance.d("[Kids] profile=$profile isEditing=$isEditing")
            editIcon.setVisibleIf(isEditing)
            avatarImage.avatar = profile.avatar
            nameText.setText(profile.name)
            // The blocked marker is hidden in edit mode, so a blocked profile being edited shows
            // only the edit icon.
            blockedIcon.setVisibleIf(profile.isBlocked && !isEditing)
        }
    }

    /**
     * The footer counts only when at least one profile exists: 3 profiles with the footer give 4
     * rows, and 0 profiles give 0 rows even when showFooter is true.
     */
    override fun getItemCount() =
        if (profiles.isNotEmpty() && showFooter)
            profiles.size + 1
        else
            profiles.size

    /**
     * Any position at or past the profile count is the footer; with 3 profiles, position 3 maps to
     * FOOTER's value 1.
     */
    override fun getItemViewType(position: Int) =
        (if (position >= profiles.size)
            ProfileViewType.FOOTER
        else
            ProfileViewType.NORMAL).value.also {
            PayTvLogger.instance.d("[Kids] profiles=${profiles.size} position=$position")
        }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // Footer holders carry no profile data, so only a click handler is attached to them.
        if (holder is ProfileItemViewHolder) {
            val profile = profiles[position]
            holder.bind(profile, isEditing)
            holder.itemView.setOnClickListener {
                // profiles.size and isEditing are read when the tap happens, not when the row was
                // bound, so they reflect the latest setProfiles call.
                onClickProfile(profiles.size > 1, profile, isEditing)
            }
        } else {
            holder.itemView.setOnClickListener {
                onClickAddProfile()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // Any view type other than NORMAL's value builds the footer holder.
        return (if (viewType == ProfileViewType.NORMAL.value) {
            ProfileItemViewHolder(
                ItemProfileBinding.inflate(inflater, parent, false)
            )
        } else {
            FooterViewHolder(
                ProfileAddItemBinding.inflate(inflater, parent, false)
            )
        }).also { PayTvLogger.instance.d("[Kids] viewType=$viewType") }
    }

    fun setProfiles(list: List<Profile>, showFooter: Boolean, isEditing: Boolean) {
        PayTvLogger.instance.d("[Kids] profiles=${list.size}")
        this.showFooter = showFooter
        this.isEditing = isEditing
        profiles.clear()
        profiles.addAll(list)
        notifyDataSetChanged()
    }
}
