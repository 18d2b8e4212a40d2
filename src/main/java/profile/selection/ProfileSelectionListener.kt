/*
 * Callback reporting a chosen profile and whether the switch-dialog action triggered it.
 */
package profile.selection

import com.melvero.mca.gvpclient.model.app.ProfileSelector

interface ProfileSelectionListener {
    fun onProfileSelected(
        isProfileSwitchDialogActionSelected: Boolean,
        profileSelectorData: ProfileSelector?,
    )
}
