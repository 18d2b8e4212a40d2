/*
 * Tracks the current profile-flow step in state. On each move it sets the new state and posts a
 * matching wrapped ProfileEvent to the LiveData the screen observes. onNext steps forward from the
 * current state, onBackPressed steps back, and onLoadProfiles jumps to the list or resets.
 * exitProfile posts a leave or keep event without touching state. State starts null, so onNext
 * does nothing until onLoadProfiles runs.
 */
package profile.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.NavEvent
import app.extensions.isNotNull
import com.melvero.mca.gvpclient.model.app.Profile
import profile.ui.ProfileState.CreateName
import profile.ui.ProfileState.EditProfile
import profile.ui.ProfileState.NoneState
import profile.ui.ProfileState.Profiles
import profile.ui.ProfileState.SelectAvatar

class ProfileNavigationDelegate : ProfileNavigation {

    private val _events = MutableLiveData<NavEvent<ProfileEvent>>()
    /**
     * While state is still null, that call has no effect.
     */
    val events: LiveData<NavEvent<ProfileEvent>>
        get() {
            // Reading events calls onNext() with defaults while _events.value is null.
            if (_events.value == null) onNext()
            return _events
        }

    var state: ProfileState? = null
        private set

    private fun showEditProfile(profile: Profile?) {
        state = EditProfile(profile)
        _events.postValue(ProfileEvent.EditProfile(profile).wrap())
    }

    private fun showSelectAvatar(isFtu: Boolean = false, profile: Profile? = null) {
        state = SelectAvatar(isFtu, profile)
        _events.postValue(ProfileEvent.AvatarSelector(isFtu, profile).wrap())
    }

    private fun showCreateName(isFtu: Boolean, profile: Profile?) {
        state = CreateName(isFtu, profile)
        // The state keeps profile for onBackPressed, but the event carries only isFtu.
        _events.postValue(ProfileEvent.CreateName(isFtu).wrap())
    }

    private fun showProfiles(isFromStart: Boolean = false) {
        state = Profiles(isFromStart)
        _events.postValue(ProfileEvent.ProfileSelector(isFromStart).wrap())
    }

    private fun resetProfiles() {
        state = NoneState
        _events.postValue(ProfileEvent.ResetProfilesEvent.wrap())
    }

    /**
     * For example, from NoneState, onNext() gives SelectAvatar(true), then onNext(isFtu = true)
     * gives CreateName(true), and a further onNext() gives Profiles(isFromStart = true).
     */
    override fun onNext(isFtu: Boolean, profile: Profile?, showAvatar: Boolean) {
        when (state) {
            // NoneState always opens the first-time avatar step, ignoring isFtu.
            NoneState -> showSelectAvatar(true, profile)
            is SelectAvatar -> showCreateName(isFtu, profile)
            is CreateName -> showProfiles((state as CreateName).isFTU)
            is Profiles -> {
                // showAvatar wins over profile; with neither set, LeaveProfileEvent is posted.
                when {
                    showAvatar -> showSelectAvatar()
                    profile.isNotNull() -> showEditProfile(profile)
                    else -> exitProfile(true)
                }
            }
            is EditProfile -> showSelectAvatar(false, profile)
            null -> {}
        }
    }

    fun onLoadProfiles(reset: Boolean, isFromStart: Boolean) {
        when {
            reset -> resetProfiles()

            else -> showProfiles(isFromStart)
        }
    }

    fun onBackPressed() {
        when (state) {
            null -> exitProfile()
            (Profiles(false)), NoneState -> exitProfile(false)
            else -> {
                state = when (state) {
                    is CreateName -> {
                        with((state as CreateName)) {
                            if (!isFTU) Profiles(false)
                            else SelectAvatar(true, profile)
                        }
                    }
                    is SelectAvatar -> with((state as SelectAvatar)) {
                        when {
                            !isFTU && profile.isNotNull() -> EditProfile()
                            !isFTU -> Profiles(false)
                            else -> NoneState
                        }
                    }
                    is EditProfile -> Profiles(false)
                    else -> null
                }
                // Only a return to the list posts a screen event, via showProfiles, which resets
                // isFromStart to false. Every other step back changes state silently and posts
                // KeepProfileEvent.
                if (state is Profiles) {
                    showProfiles()
                } else {
                    _events.postValue(ProfileEvent.KeepProfileEvent.wrap())
                }
            }
        }
    }

    override fun exitProfile(leave: Boolean) {
        _events.postValue((if (leave) ProfileEvent.LeaveProfileEvent else ProfileEvent.KeepProfileEvent).wrap())
    }
}
