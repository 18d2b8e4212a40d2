/*
 * Shows profiles in a RecyclerView with circular avatars sized from the screen width, and lets the
 * user toggle each one in or out of a selection. The adapter owns the selection list; each bind
 * sets the check image from it and wires a click that updates the list, the image and the
 * share-button callback together.
 */
package app.sharing3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.display.ScreenUtils.getScreenWidth
import app.ui.binding.ItemSharingProfileBinding
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import org.koin.core.KoinComponent

/**
 * Fractions of screen width used for the avatar side: a 1080-pixel-wide phone gets 1080 × 0.13 =
 * 140.4, truncated to 140.
 */
private const val ONE_PROFILE_AVATAR_SIZE_TABLET = 0.08
private const val ONE_PROFILE_AVATAR_SIZE_MOBILE = 0.13

class ProfileShareAdapter(
        private val context: Context,
        private val profileList: List<ProfileFriendship>,
        private val enableShareButton: (Boolean) -> Unit,
        private val isTablet: Boolean
) : RecyclerView.Adapter<ProfileShareAdapter.ProfileViewHolder>(), KoinComponent {

    /**
     * Membership uses equals on ProfileFriendship, so two equal entries in profileList select and
     * deselect together.
     */
    private var selectedProfiles: MutableList<ProfileFriendship> = mutableListOf()

    override fun getItemCount(): Int = profileList.size

    /**
     * Returns the live list, not a copy; later taps change what the caller holds.
     */
    fun getSelectedProfiles() = selectedProfiles

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val profileFriendship = profileList[position]
        holder.bind(profileFriendship)
        // Set on every bind because holders are reused; otherwise a recycled row could keep
        // another profile's check mark.
        holder.getSelectedImage().visibility =
            if (selectedProfiles.contains(profileFriendship)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            if (selectedProfiles.contains(profileFriendship)) {
                selectedProfiles.remove(profileFriendship)
                holder.getSelectedImage().visibility = View.GONE
            } else {
                selectedProfiles.add(profileFriendship)
                holder.getSelectedImage().visibility = View.VISIBLE
            }
            // Called after each tap with whether anything remains selected, e.g. false after
            // deselecting the last profile.
            enableShareButton(selectedProfiles.isNotEmpty())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemSharingProfileBinding.inflate(layoutInflater, parent, false)
        return ProfileViewHolder(binding, isTablet)
    }

    class ProfileViewHolder(private val itemBinding: ItemSharingProfileBinding, private val isTablet: Boolean) : RecyclerView.ViewHolder(itemBinding.root) {
        private val profileImage = itemBinding.sharingProfileImage
        private val profileName = itemBinding.sharingProfileName
        private val selectedImage = itemBinding.sharingProfileSelectedImage
        private val card = itemBinding.sharingProfileCard

        private fun computeAvatarSize(): Int {
            val screenRelativeSize = if (isTablet) {
                getScreenWidth(itemBinding.root.context) * ONE_PROFILE_AVATAR_SIZE_TABLET
            } else {
                getScreenWidth(itemBinding.root.context) * ONE_PROFILE_AVATAR_SIZE_MOBILE
            }
            return screenRelativeSize.toInt()
        }

        fun bind(profileFriendship: ProfileFriendship) {
            val avatarSize = computeAvatarSize()
            // Half the side as corner radius makes the card a circle of the avatar's size.
            card.radius = avatarSize / 2f
            profileImage.layoutParams.height = avatarSize
            profileImage.layoutParams.width = avatarSize
            profileFriendship.image?.url?.let {
                profileImage.avatar = Avatar("", it)
            }
            profileName.text = profileFriendship.profileName
        }

        fun getSelectedImage() = selectedImage

    }

    companion object {
    }
}
