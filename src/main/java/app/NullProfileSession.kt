/*
 * Implements SessionCallbacks with no session data: user ID, configuration and token always return
 * null, and every callback does nothing.
 */
package app

import app.res.GvpConfiguration

class NullProfileSession : SessionCallbacks {
    override val userId: String?
        get() = null
    override val configuration: GvpConfiguration?
        get() = null
    override val sessionToken: String?
        get() = null

    override fun onExternalUserIdChanged(externalUserId: String) {}

    override fun onSessionStarted() {}

    override fun onProfileSelected(profileId: Long?) {}
}
