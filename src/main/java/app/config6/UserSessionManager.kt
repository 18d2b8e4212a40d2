/*
 * Implements SessionCallbacks by delegating every call to SessionPreferences, with getCastAppId
 * the only one that passes the held context. clearProfileId clears by saving an empty string, and
 * setProfileId saves the id through a string template.
 */
package app.config6

import android.content.Context
import app.SessionCallbacks
import app.res.GvpConfiguration
import app.settings3.SessionPreferences

class UserSessionManager(private val context: Context) : SessionCallbacks {

    override fun clearProfileId() {
        SessionPreferences.saveProfileId("")
    }

    override fun setProfileId(profileId: Long?) {
        SessionPreferences.saveProfileId("$profileId")
    }

    override fun getCastAppId(): String? {
        return SessionPreferences.getCastAppId(context)
    }

    override fun getDefaultConfig(): GvpConfiguration? {
        return SessionPreferences.getDefaultConfig()
    }

    override fun getDefaultLocale(): String {
        return SessionPreferences.getDefaultLocale()
    }

    override fun saveExternalUserId(externalUserId: String) {
        SessionPreferences.saveExternalUserId(externalUserId)
    }
}
