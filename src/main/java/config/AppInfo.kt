package config

import app.SessionFacade

/**
 * What the player tells servers about the app: the user agent of the session's configuration, the suffix that
 * follows the player's own agent, and the instance's country code.
 */
object AppInfo {

    fun userAgent(): String = SessionFacade.userAgent

    fun userAgentSuffix(): String = " " + userAgent()

    fun countryCode(): String = SessionFacade.getConfiguration().instanceConfiguration.countryCode
}
