package login.oidc.viewmodel

/** The states the OIDC web view model posts are the login results its fragment handles. */
typealias HybridgeState = LoginResult
