/*
 * Shows the profiles in a flexbox list under a header and turns taps on them into calls on two
 * view models. A ProfileSelectorViewModel scoped to this fragment handles selection and the PIN
 * dialog. A ProfileViewModel shared with the activity supplies the list state and takes the
 * navigation calls. State from the shared model fills the adapter and header, and events from the
 * scoped model choose the next navigation step using the start flag read from the arguments.
 * setupViews must run before observers are attached, because handleProfiles uses profileAdapter,
 * which is only assigned there.
 */
package app.profile.avatar2

import app.profile.adapter.ProfileAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.ui.binding.ProfileSelectorBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.melvero.mca.go.profile.views.ProfileSelectorHeader
import com.melvero.mca.gvpclient.model.app.Profile
import fragments.BaseBindingFragment
import app.log2.PayTvLogger
import profile2.PinAction
import profile2.ProfileMenuItem
import app.pin3.observePinState
import profile.selector.ProfileSelectorViewModel
import profile.selector.ProfileSelectorEvent
import profile.ui.attachBorderScroll
import app.ui.ProfileViewModel
import app.ui.UIProfileList
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class ProfileSelectorFragment : BaseBindingFragment<ProfileSelectorBinding>() {

    //region --- Variables
    // The scope is taken when the fragment is built; the view model is resolved on first use
    private val profileViewModel: ProfileSelectorViewModel by lifecycleScope.let { scope ->
        lazy(NONE) {
            scope.getViewModel(this, ProfileSelectorViewModel::class, null) {
                parametersOf(activity)
            }
        }
    }
    /**
     * Uses the activity's shared instance, which WelcomeFragment also obtains, so both screens
     * drive the same navigation state.
     */
    private val selectorViewModel: ProfileViewModel by lazy(NONE) {
        getSharedViewModel(ProfileViewModel::class, null, null)
    }

    /**
     * Read from the IS_FORM_START argument in onCreateView and false when there are no arguments
     * or the key is absent. It decides whether Idle moves forward or back, and it is passed on
     * every profile selection.
     */
    private var isFormStart = false
    /**
     * Assigned in setupViews; if a state reached handleProfiles before that, the lateinit access
     * would throw.
     */
    private lateinit var profileAdapter: ProfileAdapter
    /**
     * header and recyclerView are read from the current binding on every access, so they follow
     * the view when it is recreated and are null while no binding exists.
     */
    private val header: ProfileSelectorHeader? get() = binding?.selectorHeader
    private val recyclerView: RecyclerView? get() = binding?.profileList
    //endregion

    //region --- Fragment Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PayTvLogger.loge { "onCreateView" }
        isFormStart = arguments?.getBoolean("IS_FORM_START") == true
        return onCreateViewBinding(ProfileSelectorBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger.loge { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Setup observers
        observeViewModels()
    }
    //endregion

    //region --- Private behaviour
    private fun handleProfiles(state: UIProfileList?) {
        // A null state is ignored, so the list and header keep their last contents.
        if (state != null) {
            submitProfiles(state.profileList, state.canAddMoreItems, state.isModify)
            updateHeader(state.isModify)
        }
    }

    /**
     * For example, Idle with isFormStart true calls onNext, and with false calls onBack. Any other
     * event, including null, does nothing.
     */
    private fun handleUI(state: ProfileSelectorEvent?) {
        when (state) {
            is ProfileSelectorEvent.ProfileSelected -> selectorViewModel.onProfileSettingsOpened(state.profile)
            ProfileSelectorEvent.Idle -> if (isFormStart) selectorViewModel.onNext() else selectorViewModel.onBack()
            ProfileSelectorEvent.ErrorDismissed -> selectorViewModel.exitProfile()
            else -> Unit
        }
    }

    private fun observeViewModels() {
        this.profileViewModel.state.observe(viewLifecycleOwner) { state ->
            handleUI(state)
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // handlers do not run while there is no binding.
        this.selectorViewModel.selectorState.observe(viewLifecycleOwner) { state ->
            handleProfiles(state)
        }
        // Passes the scoped view model and the SELECT_PROFILE item to observePinState, together
        // with the activity.
        this.observePinState(activity, this.profileViewModel, ProfileMenuItem.SELECT_PROFILE)
    }

    private fun setupViews() {
        PayTvLogger.loge { "setupViews" }
        // The adapter reports item taps to onSelectProfile and the add action to onAddNewProfile.
        profileAdapter = ProfileAdapter(requireContext(), this::onSelectProfile, this::onAddNewProfile)
        // A tap in MODIFY mode turns profile adding on in the shared model, and a tap in any other
        // mode turns it off.
        header?.setOnClickHeaderButtonListener {
            selectorViewModel.setAddingProfile(it == ProfileSelectorHeader.HeaderMode.MODIFY)
        }

        recyclerView?.apply {
            // Flexbox layout settings
            val gm = FlexboxLayoutManager(context).apply {
                flexDirection = 0
                justifyContent = 2
                alignItems = 2
            }
            layoutManager = gm
            adapter = profileAdapter
            // Links the header to the list's scrolling, and is skipped while no header exists.
            header?.let(this::attachBorderScroll)
        }
    }

    /**
     * The caller passes the state's canAddMoreItems flag as isAtLimit.
     */
    private fun submitProfiles(profileList: List<Profile>, isAtLimit: Boolean, isModify: Boolean) {
        PayTvLogger.loge { "submitProfiles(...) ${(profileList)}" }
        profileAdapter.setProfiles(profileList, isAtLimit, isModify)
    }

    /**
     * Switches the title and subtitle between the modify and select texts, and puts the header in
     * cancel mode only while modifying.
     */
    private fun updateHeader(isModify: Boolean) {
        header?.apply {
            if (isModify) {
                setTitle(R.string.profile_modify_profile_title)
                setSubtitle(R.string.profile_modify_profile_subtitle)
            } else {
                setTitle(R.string.profile_select_profile_title)
                setSubtitle(R.string.profile_select_profile_subtitle)
            }
            setCancelMode(isModify)
        }
    }
    //endregion

    //region --- Event ViewHolder
    private fun onAddNewProfile() = selectorViewModel.onCancelProfileEdit()

    /**
     * Edit mode is checked first, so a blocked profile being edited goes to onEditProfile without
     * a PIN. Otherwise a blocked profile is selected only after PinEntered; Confirm shows the
     * generic error snackbar, and any other result selects nothing.
     */
    private fun onSelectProfile(createProfile: Boolean, profile: Profile, isEdit: Boolean) {
        when {
            isEdit -> selectorViewModel.onEditProfile(profile)
            // A blocked profile asks for its PIN before it is selected
            profile.isBlocked -> profileViewModel.initPinDialog { pinAndNewPinDialogsResult ->
                when (pinAndNewPinDialogsResult) {
                    is PinAction.PinEntered ->
                        profileViewModel.selectProfile(createProfile, profile, isFormStart)

                    PinAction.Confirm -> showSnackBarResource(R.string.pref_generic_error, true)
                    else -> Unit
                }
            }

            else -> profileViewModel.selectProfile(createProfile, profile, isFormStart)
        }
    }
    //endregion

    companion object {
        @JvmStatic
        fun newInstance(isFromStart: Boolean) = ProfileSelectorFragment().apply {
            arguments = Bundle().apply { putBoolean("IS_FORM_START", isFromStart) }
        }
    }
}
