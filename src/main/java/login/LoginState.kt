/*
 * Screen states of the login flow: loading and idle, profile selection, finish and dismissal,
 * errors, messages and a dialog that shows a URL.
 */
package login

import com.melvero.mca.gvpclient.model.app.ProfileSelector

sealed class LoginState {

    object Loading : LoginState()

    object Idle : LoginState()

    /** Logged in without network: the stored session is used. */
    object NoNetwork : LoginState()

    object Finished : LoginState()

    class ProfileSelectionState(
        val profileSelector: ProfileSelector? = null
    ) : LoginState()

    object Dismissed : LoginState()

    /**
     * Only the message is required; the title defaults to null.
     */
    class ErrorState(
        val title: Int? = null,
        val message: String
    ) : LoginState()

    class MessageState(
        val message: String?
    ) : LoginState()

    class UrlDialogState(
        val title: Int,
        val message: Int,
        val url: String
    ) : LoginState()
}
