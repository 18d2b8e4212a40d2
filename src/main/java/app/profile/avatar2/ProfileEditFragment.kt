package app.profile.avatar2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.extensions.isNotNull
import app.extensions.makeVisible
import app.localization.getFormattedString
import app.log2.PayTvLogger
import app.pin3.observePinState
import app.ui.binding.ProfileEditBinding
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.common.widgets.edittexts.InputType
import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.profile.activities.ProfileActivity
import app.ui.ProfileViewModel
import app.ui.AvatarUpdate
import profile.edit.ProfileEditViewModel
import profile.edit.ProfileEditState
import com.melvero.mca.go.profile.views.ProfileSelectorHeader
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import fragments.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import profile2.PinAction
import profile2.ProfileMenuItem

/**
 * Screen for creating or editing a profile. onCreateView reads the arguments and onViewCreated
 * sets up the views, then observes the edit view model and the shared profile view model. The save
 * button is enabled or disabled from three flags that the name-validation and avatar events
 * update.
 */
class ProfileEditFragment : BaseBindingFragment<ProfileEditBinding>() {

    companion object {
        private val TAG = ProfileEditFragment::class.java.simpleName

        fun getTag() = TAG

        /**
         * A null profile means the create flow, and any other value means edit. The keys "PROFILE"
         * and "IS_FTU" must match the ones onCreateView reads back.
         */
        @JvmStatic
        fun newInstance(profile: Profile?, isFTU: Boolean): ProfileEditFragment {
            return ProfileEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PROFILE", profile)
                    putBoolean("IS_FTU", isFTU)
                }
            }
        }
    }

    /**
     * These stay at their defaults until onCreateView copies them from the arguments, and every
     * other method reads these fields rather than the bundle.
     */
    private var isFtu: Boolean = false
    private var profile: Profile? = null

    /**
     * updateSaveButtonState combines these flags and enables saving only when isFirstLoad is true
     * and at least one change flag is true. handleUI and updateProfile set them.
     */
    private var isFirstLoad: Boolean = true
    private var pinChanged: Boolean = false
    private var nameChanged: Boolean = false

    /**
     * Created lazily on first access, which comes after onCreateView has set profile, so the view
     * model receives the argument profile. The cast throws if the host activity is not a
     * ProfileActivity.
     */
    private val editViewModel: ProfileEditViewModel by viewModel {
        parametersOf(activity as ProfileActivity, profile)
    }

    /**
     * Scoped to the activity, so other screens that use the same shared view model see its name,
     * avatar, back and delete calls.
     */
    private val profileViewModel: ProfileViewModel by sharedViewModel()

    /**
     * Each view lookup below keeps the first value it reads, including null if binding is not set
     * at that moment.
     */
    private val header: ProfileSelectorHeader? by lazy {
        binding?.profileSelectorHeader
    }

    private val saveButton: ButtonLayout? by lazy {
        binding?.profileSaveButton
    }

    private val avatarContainer: ConstraintLayout? by lazy {
        binding?.profileImageContainer
    }

    private val avatarView: ProfileImageView? by lazy {
        binding?.profileImage
    }

    private val nameInput: PayTVTextInputLayout? by lazy {
        binding?.profileEditNameInput
    }

    private val mainProfileButton: DecoratorTextView? by lazy {
        binding?.profileMainMessage
    }

    private val actionButton: DecoratorTextView? by lazy {
        binding?.profileDeleteButton
    }

    private val formLayout: ConstraintLayout? by lazy {
        binding?.constraintContainer
    }

    private val bottomAnchor: ConstraintLayout? by lazy {
        binding?.buttonContainer
    }

    // region Private methods

    private fun observeViewModels() {
        // Each observer is bound to the view lifecycle, so events stop when the view is destroyed.
        editViewModel.getState().observe(viewLifecycleOwner) { handleUI(it) }
        // A null avatar event is ignored.
        profileViewModel.avatarEvents.observe(viewLifecycleOwner) { it?.let(::updateProfile) }
        // Passes the current profile list from the selector state to the edit model on every
        // update.
        profileViewModel.selectorState.observe(viewLifecycleOwner) { selectorState ->
            editViewModel.setProfileNames(selectorState.profileList)
        }
        // Connects the PIN state flow to this fragment for the delete-profile menu item.
        this.observePinState(activity, editViewModel, ProfileMenuItem.DELETE_PROFILE)
    }

    /**
     * The order matters: setSaveButtonLabel leaves the button disabled before any text or avatar
     * event can enable it.
     */
    private fun setupNameField() {
        PayTvLogger.d()

        setupHeader()

        setSaveButtonLabel()

        nameInput?.let { nameField ->

            updateFormConstraints(nameField)

            nameField.setType(InputType.Plain)
            nameField.setHint(R.string.profile_name_hint)

            // Only onTextChanged does anything: it sends the full current text on every change.
            // The edit model's answers come back through handleUI.
            nameField.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    /*no op*/
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    /*no op*/
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    editViewModel.onTextChangedProfileName(s.toString())
                }
            })
        }
    }

    private fun bindProfile(profile: Profile) {
        PayTvLogger.d(profile)
        nameInput?.text = profile.name
        avatarContainer.makeVisible()
        avatarView?.let { avatarView ->
            avatarView.makeVisible()
            avatarView.avatar = profile.avatar
            // Tapping the avatar hands this profile to the shared view model's onNext.
            avatarView.setOnClickListener {
                profileViewModel.onNext(profile = profile)
            }
        }

        // The main profile gets only the informational message and never a delete button.
        if (profile.isMainProfile) {
            mainProfileButton.makeVisible()
        } else {
            actionButton?.let { deleteButton ->
                deleteButton.makeVisible()
                deleteButton.setOnClickListener {
                    // A blocked profile must pass the PIN dialog before deletion proceeds, with
                    // the result routed to handleDialogResult. An unblocked one goes straight to
                    // resetState.
                    if (profile.isBlocked) {
                        editViewModel.initPinDialog { action ->
                            handleDialogResult(action)
                        }
                    } else {
                        editViewModel.resetState()
                    }
                }
            }
        }
    }

    /**
     * PinEntered continues like the unblocked path. Confirm shows a generic error snackbar. A null
     * result or any other action does nothing.
     */
    private fun handleDialogResult(result: PinAction?) {
        when (result) {
            is PinAction.PinEntered -> {
                editViewModel.resetState()
            }
            is PinAction.Confirm -> {
                showSnackBarResource(R.string.pref_generic_error, true)
            }
            else -> {}
        }
    }

    private fun updateFormConstraints(nameField: PayTVTextInputLayout) {
        // Only the first-time flow and the create flow re-center the name field. It is centered
        // vertically between the header's top and the button container's bottom with bias 0.5, and
        // a missing view falls back to id 0.
        if (isFtu || profile == null) {
            val constraintSet = ConstraintSet().apply { clone(formLayout) }
            val nameInputId = nameField.id
            constraintSet.centerVertically(
                nameInputId,
                header?.id ?: 0,
                ConstraintSet.TOP,
                0,
                bottomAnchor?.id ?: 0,
                ConstraintSet.BOTTOM,
                0,
                0.5f
            )
            constraintSet.applyTo(formLayout)
        }
    }

    private fun setupHeader() {
        header?.apply {
            // Outside the first-time flow the header button becomes a cancel button. In every
            // case, tapping it calls onBackPressed on the shared view model.
            if (!isFtu) {
                resetToCancel()
            }
            if (profile.isNotNull()) {
                setTitle(R.string.profile_modify_profile_title)
                setSubtitle(R.string.profile_modify_profile_subtitle)
            } else {
                setTitle(R.string.profile_createname_title)
                setSubtitle(R.string.profile_create_name_subtitle)
            }
            setOnClickHeaderButtonListener {
                profileViewModel.onBackPressed()
            }
        }
    }

    /**
     * The save button starts disabled with its normal label.
     */
    private fun setSaveButtonLabel() {
        saveButton?.run {
            setText(R.string.profile_save_button)
            disableSaveButton()
        }
    }

    /**
     * This swaps the label for a loading text. enableSaveButton restores the save label.
     */
    private fun showLoading() {
        saveButton?.setLoadingText(R.string.loading)
    }

    /**
     * Focuses the field and shows the message, then recomputes the save state. Coming from
     * UpdateErrorName, isFirstLoad is already false, so the button ends up disabled.
     */
    private fun showNameError(errorMessage: String) {
        PayTvLogger.d()
        nameInput?.apply {
            requestFocus()
            showError(errorMessage)
        }
        updateSaveButtonState()
    }

    private fun showAvatar(avatar: Avatar?) {
        PayTvLogger.d(avatar)
        // In the create flow there is no profile, so the avatar update is ignored here.
        if (profile != null) {
            avatarView?.avatar = avatar
        }
    }

    private fun updateProfile(state: AvatarUpdate) {
        PayTvLogger.d()
        when (state) {
            is AvatarUpdate.UpdateAvatar -> {
                // The avatar change flag is stored in nameChanged, so an avatar change alone can
                // make the button enabled.
                nameChanged = state.isChanged
                updateSaveButtonState()
                showAvatar(state.avatar)
            }

            // Empty enables saving directly, without checking the flags.
            AvatarUpdate.Empty -> {
                enableSaveButton()
            }
        }
    }

    private fun updateSaveButtonState() {
        PayTvLogger.d()
        // Example: isFirstLoad=true, pinChanged=false, nameChanged=true gives an enabled button.
        // After a name error sets isFirstLoad=false, the button is disabled whatever the change
        // flags are.
        val isTempAndEdition = isFirstLoad && (pinChanged || nameChanged)
        if (isTempAndEdition) {
            enableSaveButton()
        } else {
            disableSaveButton()
        }
    }

    private fun disableSaveButton() {
        saveButton?.apply {
            isEnabled = false
            // The listener is also removed, so a disabled button cannot trigger a save.
            setOnClickListener(null)
        }
    }

    private fun enableSaveButton() {
        saveButton?.apply {
            setPrimaryButton(true)

            setText(R.string.profile_save_button)

            isEnabled = true
            // On click, the button shows the loading text, then submits the field text, or an
            // empty string if the field is missing.
            setOnClickListener {
                showLoading()
                val profileName = nameInput?.text ?: ""
                profileViewModel.onProfileNameEntered(profileName)
            }
        }
    }

    private fun handleUI(state: ProfileEditState) {
        PayTvLogger.d(state)

        when (state) {
            is ProfileEditState.UpdateValidAndUnrepeatedName -> {
                // A valid name sets isFirstLoad back to true, which lifts the lock an earlier
                // error put on the button. pinChanged follows the state's isChanged.
                isFirstLoad = true
                pinChanged = state.isChanged
                updateSaveButtonState()
                nameInput?.clearError()
            }
            is ProfileEditState.LoadProfile -> {
                bindProfile(state.profile)
            }
            is ProfileEditState.UpdateErrorName -> {
                // Forces the button disabled. pinChanged=true then lets the button enable again
                // once a later valid-name state sets isFirstLoad back to true.
                isFirstLoad = false
                pinChanged = true

                updateSaveButtonState()
                val errorMessage = state.errorResId.getFormattedString()
                showNameError(errorMessage)
            }
            is ProfileEditState.Idle -> {
                // Idle is what starts deletion: it shows loading and asks the shared view model to
                // delete the argument profile.
                showLoading()
                profileViewModel.onDeleteProfile(profile)
            }
        }
    }

    // endregion

    // region Lifecycle methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        PayTvLogger.d()
        // A missing bundle gives isFtu=false and profile=null, which means the create flow.
        isFtu = arguments?.getBoolean("IS_FTU") ?: false
        profile = arguments?.getParcelable("PROFILE")
        // The view is inflated without attaching it, and the fragment adds it to the container
        // itself.
        return onCreateViewBinding(ProfileEditBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger.d()
        super.onViewCreated(view, savedInstanceState)
        // Views are configured before the observers are registered, so the first states find the
        // text watcher and the save button ready.
        setupNameField()
        observeViewModels()
    }

    // endregion

}
