package app.profiles

import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Sealed class representing the state of profile selection.
 */
sealed class ProfileSelectionState {

    /**
     * Carries no data. ProfileSelectionSelected may also hold a null selector, so the selected
     * state does not guarantee a ProfileSelector.
     */
    object ProfileSelectionIdle : ProfileSelectionState()

    /**
     * Represents the loading state during profile selection operations.
     * Indicates that the system is in the process of fetching or updating profile selection data.
     */
    object ProfileSelectionLoading : ProfileSelectionState()

    /**
     * Represents the successful state of profile selection.
     * Contains the selected profile selector information.
     *
     * @property selector The selected profile selector containing profile information
     */
    class ProfileSelectionSelected(
        val selector: ProfileSelector? = null
    ) : ProfileSelectionState()
}
