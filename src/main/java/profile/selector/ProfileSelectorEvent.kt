/*
 * Lists the states the profile selector view model publishes, one carrying the selected profile.
 */
package profile.selector

import com.melvero.mca.gvpclient.model.app.Profile

sealed class ProfileSelectorEvent {

    object Idle : ProfileSelectorEvent()

    class ProfileSelected(val profile: Profile) : ProfileSelectorEvent()

    object ErrorDismissed : ProfileSelectorEvent()

}
