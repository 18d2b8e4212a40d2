/*
 * Hosts the profile flow. A view model built from the launching intent's extras emits navigation
 * events, and handleNavigation turns each one into a fragment shown in R.id.content_fragment or
 * into leaving for the home screen. createArgs writes the same extra keys that the private readers
 * read back. Every fragment goes through showFragment and replaceFragment, which reuse a fragment
 * already registered under the tag and either add it on the back stack or replace the current one.
 * Back presses go to the view model first, and default back handling runs only when it answers
 * with KeepProfileEvent.
 */
package com.melvero.mca.go.profile.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ar.onvideo.R
import app.ui.binding.ProfileActivityBinding
import profile.ui.ProfileEvent
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import app.dialogs2.AlertHelper
import app.extensions.isTablet
import app.extensions.EventObserver
import app.extensions.getBffHomeClass
import app.extensions.isNotNull
import app.extensions.startActivityNoTransition
import app.profile.avatar2.ProfileAvatarSelectorFragment
import app.profile.avatar2.ProfileEditFragment
import app.profile.avatar2.ProfileSelectorFragment
import app.profile.avatar2.WelcomeFragment
import app.menu.Screen
import app.ui.ProfileViewModel
import app.toolbar.ToolbarBuilder
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class ProfileActivity : AppCompatActivity() {

    companion object {

        /**
         * The key names must match the intent reads below; a null profileSelector is stored as a
         * null parcelable and reads back as null.
         */
        fun createArgs(
            profileSelector: ProfileSelector? = null,
            fromLogin: Boolean = false,
            hasToClearProfile: Boolean = false,
            showVersionAvailable: Boolean = false
        ): Bundle {
            val bundle = Bundle()
            with(bundle) {
                putParcelable("profileSelector", profileSelector)
                putBoolean("isFromStart", fromLogin)
                putBoolean("hasToClearProfile", hasToClearProfile)
                putBoolean("extra_new_update_available", showVersionAvailable)
            }
            return bundle
        }
    }

    // The scope is resolved when the activity is built; the view model only on first access.
    private val viewModel: ProfileViewModel by run {
        val scope = lifecycleScope
        lazy(LazyThreadSafetyMode.NONE) {
            scope.getViewModel(this, ProfileViewModel::class, null) {
                // The intent extras are read at this first access, normally the observe call in
                // onCreate, so they reflect the intent after showUpdateDialogIfNeeded has run.
                parametersOf(this, readProfileSelectorExtra(), isFromStart(), readHasToClearProfileExtra())
            }
        }
    }
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activityBinding: ProfileActivityBinding

    private fun clearBackStack() {
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name it pops every
            // entry, leaving only fragments committed without addToBackStack.
            supportFragmentManager.popBackStack(null, 1)
        }
    }

    private fun replaceFragment(fragment: Fragment?, backStackLevel: Long, tagFragment: String, isAddFragment: Boolean, hasToShowPopAnimation: Boolean): FragmentTransaction? {

        var fragmentTransaction: FragmentTransaction? = null

        // When fragment is null this returns null without touching the manager, and callers only
        // commit a non-null result.
        fragment?.let {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The argument order is enter, exit, pop enter, pop exit; 0 disables both exit
            // animations when hasToShowPopAnimation is false.
            transaction.setCustomAnimations(
                    R.anim.fade_in_fragment,
                    if (hasToShowPopAnimation) R.anim.fade_out_fragment else 0,
                    R.anim.fade_in_fragment,
                    if (hasToShowPopAnimation) R.anim.fade_out_fragment else 0)
            transaction.setBreadCrumbTitle(backStackLevel.toString())

            // Adding keeps the previous fragment underneath and records the transaction under the
            // tag, so back pops to it; replacing removes the previous fragment and records
            // nothing.
            if (isAddFragment) {
                transaction.addToBackStack(tagFragment)
                transaction.add(R.id.content_fragment, it, tagFragment)
            } else {
                transaction.replace(R.id.content_fragment, it, tagFragment)
            }
            fragmentTransaction = transaction
        }

        return fragmentTransaction
    }

    private fun readHasToClearProfileExtra() = intent?.getBooleanExtra("hasToClearProfile", false) ?: false

    private fun readProfileSelectorExtra(): ProfileSelector? {
        return intent?.getParcelableExtra<ProfileSelector>("profileSelector")
    }

    private fun isFromStart(): Boolean = intent?.getBooleanExtra("isFromStart", false) ?: false

    private fun showUpdateDialogIfNeeded() {
        // The extra is removed after use so the dialog shows once for this intent; as a result,
        // navigateToMainScreen later forwards false for it.
        val needShowUpdateAvailableDialog = intent?.getBooleanExtra("extra_new_update_available", false) ?: false
        if (needShowUpdateAvailableDialog) {
            intent.removeExtra("extra_new_update_available")
            AlertHelper.showUpdateAvailableDialog(this)
        }
    }

    override fun onBackPressed() {
        // Default back handling is skipped here; the event the view model emits in reply picks the
        // action.
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only tablets get free rotation; other devices keep whatever orientation is otherwise
        // set.
        if (isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        activityBinding = ProfileActivityBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        ToolbarBuilder()
                .setActivity(this)
                .create()
                .apply()

        showUpdateDialogIfNeeded()

        viewModel.getPopupEvents().observe(this, EventObserver(::handleNavigation))
    }

    private fun openProfileSelector(isFTU: Boolean, profile: Profile? = null) {
        // isFTU || (!isFTU && profile != null) reduces to isFTU || profile != null. First-time use
        // or editing adds over the current fragment, while a later name screen (isFTU false,
        // profile null) replaces it.
        showFragment(
                ProfileEditFragment.newInstance(profile, isFTU),
                ProfileEditFragment.getTag(),
                Screen.PROFILE_SELECTOR.levelAsLong,
                isFTU || (!isFTU && profile.isNotNull())
        )
    }

    private fun showFragment(fragment: Fragment, tagFragment: String, backStackLevel: Long, isAddFragment: Boolean = false, hasToShowPopAnimation: Boolean = true) {
        // If a fragment with this tag already exists, that instance is reused, and the freshly
        // built one, with its arguments, is dropped.
        val profileFragment = supportFragmentManager.findFragmentByTag(tagFragment)
        val fragmentInstance = profileFragment ?: fragment
        val transaction = replaceFragment(fragmentInstance, backStackLevel, tagFragment, isAddFragment, hasToShowPopAnimation)
        transaction?.commit()
    }

    private fun navigateToMainScreen() {
        val isComingFromPanicMode: Boolean = intent?.getBooleanExtra("extra_start_from_panic_mode", false) ?: false

        // The bundle forwards the panic-mode flag and marks the start as coming from the profile
        // selector; finish then removes this activity so back does not return here.
        Bundle().run {
            putBoolean("extra_start_from_panic_mode", isComingFromPanicMode)
            putBoolean("extra_start_from_profile_selector", true)
            putBoolean("extra_new_update_available", intent?.getBooleanExtra("extra_new_update_available", false) ?: false)

            this@ProfileActivity.startActivityNoTransition(getBffHomeClass(), this, true)
        }

        finish()
    }

    private fun showProfileSelectorFragment(isFTU: Boolean) {
        // Clearing first makes the selector the only stacked screen; it then replaces the current
        // fragment without an exit animation.
        clearBackStack()
        showFragment(
                ProfileSelectorFragment.newInstance(isFTU),
                "ProfileSelectorFragment",
                Screen.PROFILE_SELECTOR.levelAsLong,
                hasToShowPopAnimation = false
        )
    }

    private fun showProfileFragment(isFTU: Boolean, selectedProfile: Profile?) {
        // The fragment is added on the back stack for first-time use or when a profile is given,
        // and replaces the current one otherwise.
        showFragment(
                ProfileAvatarSelectorFragment.newInstance(isFTU, selectedProfile),
                ProfileAvatarSelectorFragment.TAG,
                Screen.PROFILE_SELECTOR.levelAsLong,
                isFTU || selectedProfile.isNotNull()
        )
    }

    private fun showWelcomeFragment() {
        showFragment(
                WelcomeFragment.newInstance(),
                WelcomeFragment.tag,
                Screen.PROFILE_SELECTOR.levelAsLong
        )
    }

    private fun handleNavigation(navigationState: ProfileEvent) {
        // Each event maps to one screen change; ResetProfilesEvent and LeaveProfileEvent carry no
        // data and are matched by equality rather than by type.
        when (navigationState) {
            ProfileEvent.ResetProfilesEvent -> showWelcomeFragment()

            is ProfileEvent.ProfileSelector -> showProfileSelectorFragment(
                    navigationState.isFromStart
            )

            is ProfileEvent.CreateName -> openProfileSelector(navigationState.isFTU)

            is ProfileEvent.AvatarSelector -> showProfileFragment(
                    navigationState.isFTU,
                    navigationState.profile
            )

            is ProfileEvent.KeepProfileEvent -> super.onBackPressed()

            ProfileEvent.LeaveProfileEvent -> navigateToMainScreen()

            is ProfileEvent.EditProfile -> openProfileSelector(
                    isFTU = false,
                    profile = navigationState.profile
            )
        }
    }
}
