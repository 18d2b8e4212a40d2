package login.oidc.viewmodel

/**
 * Login result that holds an error message, which is never null.
 */
class ErrorMessageResult(val errorMsg: String) : LoginResult()
