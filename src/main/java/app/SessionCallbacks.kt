package app

import app.res.GvpConfiguration

/**
 * What the session layer asks of the app and tells it: the stored profile, cast and configuration
 * values, and the session events. Each member does nothing by default, so an implementation
 * overrides only what it keeps.
 */
interface SessionCallbacks {

    val userId: String?
        get() = null

    val configuration: GvpConfiguration?
        get() = null

    val sessionToken: String?
        get() = null

    val castReceiverId: String?
        get() = null

    fun getCastAppId(): String? = null

    fun getDefaultConfig(): GvpConfiguration? = null

    fun getDefaultLocale(): String = ""

    fun setProfileId(profileId: Long?) {}

    fun saveProfileId(profileId: Long?) = setProfileId(profileId)

    fun clearProfileId() {}

    fun saveExternalUserId(externalUserId: String) {}

    fun onExternalUserIdChanged(externalUserId: String) {}

    fun onSessionStarted() {}

    fun onProfileSelected(profileId: Long?) {}
}
