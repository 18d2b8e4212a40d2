package app.login.events

/**
 * A login error to show in a dialog; a null [titleRes] takes the default login error title.
 */
data class LoginErrorEvent(val titleRes: Int?, val message: String)
