/*
 * Screen for choosing a profile avatar, used both in the first-time flow and when editing an
 * existing profile. onCreateView reads the IS_FTU flag and the profile from the arguments.
 * onViewCreated then builds the header and the avatar list and starts observing two view models.
 * When a popup event arrives while the shared profile state is SelectAvatar, the selector view
 * model loads the avatars, and its LoadAvatars state fills the adapter. Its Idle state sends the
 * flow forward or back. Avatar taps go straight to the shared profile view model.
 */
package app.profile.avatar2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fragments.BaseBindingFragment
import app.profile.adapter.AvatarAdapter
import app.ui.ProfileViewModel
import app.ui.binding.ProfileAvatarSelectorBinding
import ar.onvideo.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.melvero.mca.go.profile.activities.ProfileActivity
import app.profile.avatar.AvatarSelectorViewModel
import app.profile.avatar.AvatarSelectorState
import com.melvero.mca.go.profile.views.ProfileSelectorHeader
import app.extensions.NavEvent
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import profile.ui.ProfileEvent
import profile.ui.ProfileState
import profile.ui.attachBorderScroll
import java.util.Objects
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class ProfileAvatarSelectorFragment : BaseBindingFragment<ProfileAvatarSelectorBinding>() {

    private val scope: Scope = lifecycleScope

    private var isFtu = false
    private var profile: Profile? = null

    /**
     * Obtained with Koin's getSharedViewModel, so it belongs to the hosting activity and its state
     * and events are shared with the other profile screens.
     */
    private val viewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(ProfileViewModel::class, null, null)
    }
    private val selectorViewModel: AvatarSelectorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        scope.getViewModel(this, AvatarSelectorViewModel::class, null) {
            // Throws a ClassCastException if the host activity is not a ProfileActivity. It is
            // first accessed in onViewCreated, by which time the arguments are set.
            parametersOf(activity as ProfileActivity, arguments?.getBoolean("IS_FTU"))
        }
    }

    /**
     * Read from the current binding on every access, so they follow the view when it is recreated
     * and are null while no binding exists.
     */
    private val headerView: ProfileSelectorHeader? get() = binding?.profileSelectorHeader
    private val recyclerView: RecyclerView? get() = binding?.avatarList

    private lateinit var avatarAdapter: AvatarAdapter

    private fun handleNavigation(event: NavEvent<out ProfileEvent>?) {
        // The event's content is only turned into a string. Whether data is reloaded depends only
        // on the shared view model's current state.
        Objects.toString(event?.getContentIfNotHandled())

        if (viewModel.getProfileState() is ProfileState.SelectAvatar) {
            selectorViewModel.loadData()
        }
    }

    private fun handleUI(state: AvatarSelectorState) {
        Objects.toString(state)
        when (state) {
            is AvatarSelectorState.LoadAvatars -> {
                submitAvatars(state.avatars)
            }

            AvatarSelectorState.Idle -> {
                // A first-time flow, or a new profile (no profile argument), advances with onNext.
                // Editing an existing profile outside the first-time flow goes back instead.
                if (isFtu || profile == null) {
                    viewModel.onNext(isFtu, profile)
                } else {
                    viewModel.onBack()
                }
            }
        }
    }

    private fun setupViews() {
        // The lateinit adapter is created here, so setupViews must run before any LoadAvatars
        // state reaches submitAvatars.
        avatarAdapter = AvatarAdapter(requireContext()) { viewModel.onAvatarSelected(it) }

        headerView?.setTitle(R.string.profile_create_avatar_title)
        headerView?.setSubtitle(R.string.profile_create_name_subtitle)

        // The cancel-style header button is shown only outside the first-time flow, where leaving
        // the screen calls onBack.
        if (isFtu.not()) {
            headerView?.apply {
                resetToCancel()
                setOnClickHeaderButtonListener { viewModel.onBack() }
            }
        }

        recyclerView?.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = 0
                justifyContent = 2
                alignItems = 2
            }
            adapter = avatarAdapter

            // Links the header to the list's scrolling, but only when the binding provides a
            // header.
            headerView?.let { attachBorderScroll(it) }
        }
    }

    private fun submitAvatars(list: List<Avatar>) {
        Objects.toString(list)

        avatarAdapter.setAvatars(list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing IS_FTU argument counts as false, and a missing PROFILE leaves profile null,
        // which handleUI treats as a new profile.
        isFtu = arguments?.getBoolean("IS_FTU") ?: false
        profile = arguments?.getParcelable("PROFILE")
        return onCreateViewBinding(ProfileAvatarSelectorBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Observation starts only after setupViews, so a state delivered at once on observe
        // already finds the adapter created.
        selectorViewModel.state.observe(viewLifecycleOwner, ::handleUI)
        viewModel.getPopupEvents().observe(viewLifecycleOwner, ::handleNavigation)
    }

    companion object {
        val TAG: String = ProfileAvatarSelectorFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(isFtu: Boolean, profile: Profile?): ProfileAvatarSelectorFragment {
            return ProfileAvatarSelectorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PROFILE", profile)
                    putBoolean("IS_FTU", isFtu)
                }
            }
        }
    }
}
