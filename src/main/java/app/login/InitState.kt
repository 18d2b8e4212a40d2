/*
 * The states that the user and password login screen moves through, as one sealed class so that a
 * when over them can be exhaustive. Object states carry no data. The others carry the resource
 * ids, texts, codes and flags the screen needs to build its message or dialog.
 */
package app.login

/**
 * States of the user and password login screen (LoginUserPasswordViewModel to
 * LoginUserPasswordActivity.handleUiState).
 */
sealed class InitState {
    object Loading : InitState()
    object Ready : InitState()
    object Authenticated : InitState()
    object Success : InitState()
    object Finished : InitState()
    object Close : InitState()
    object NoNetwork : InitState()
    object Geoblocked : InitState()
    class Landing(val pages: Array<String>) : InitState()
    class RememberPrompt(val show: Boolean) : InitState()
    class EmailError(val messageRes: Int) : InitState()
    class InvalidEmail(val messageRes: Int) : InitState()
    class PasswordErrorRes(val messageRes: Int) : InitState()
    class PasswordErrorMessage(val message: String) : InitState()
    class AccessError(val message: String) : InitState()
    class ErrorDialog(val title: String?, val messageRes: Int) : InitState()
    class ErrorWithAction(val titleRes: Int, val message: String, val retryable: Boolean = false) : InitState()
    class ErrorWithResource(val titleRes: Int, val messageRes: Int) : InitState()
    class ErrorWithCode(val code: Int, val messageRes: Int, val formatArg: String) : InitState()
    class RetryDialog(val title: Int, val messageRes: Int, val username: String) : InitState()
    class InvalidUrl(
        val titleRes: Int,
        val messageRes: Int,
        val url: String?,
        val pageName: String,
        val messageArg: String? = null
    ) : InitState()
}

/**
 * Loading is a single object, so the equality check matches only it. Every other state, including
 * each error state, gives false.
 */
fun InitState.isLoading(): Boolean = this == InitState.Loading
