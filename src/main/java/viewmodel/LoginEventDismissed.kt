package viewmodel

/** The name the OIDC activity gives the event that closes its login page. */
typealias LoginEventDismissed = login.oidc.viewmodel.RetryEvent
