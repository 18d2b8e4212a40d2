/*
 * Collects login and registration settings from Android key values, instance settings and global
 * per-device toggles; the registration URL comes back null, the other URL and the phone come back
 * empty, and the flags default to false when absent.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.isWelcomePageEnabled
import com.melvero.mca.gvpclient.model.type.AuthType

/**
 * Sub-interfaz: Configuración de login, registro, OAuth, welcome page.
 */
interface LoginSettings {

    fun getRegistrationUrl(): String? = SessionFacade.getAndroidKeyValues()?.inApp?.urlRegistration

    fun getRememberPasswordUrl(): String = SessionFacade.getAndroidKeyValues()?.inApp?.urlRememberPassword.orEmpty()

    fun getRegistrationPhone(): String = SessionFacade.getInstanceSettings()?.registrationPhone.orEmpty()

    fun isAutologinRegistration(): Boolean = SessionFacade.getAndroidKeyValues()?.inApp?.autologinRegistration ?: false

    fun isWelcomePageEnabled(): Boolean {
        val key = SessionFacade.getProfileKey()
        return SessionFacade.getGlobal()?.featureTogglesByDevice?.let { toggles ->
            isWelcomePageEnabled(toggles, key)
        } ?: false
    }

    /**
     * True only when the configured auth type string equals the OIDC enum's value; a missing auth
     * section compares null and gives false.
     */
    fun isOidcAuth(): Boolean = SessionFacade.getAndroidKeyValues()?.auth?.authType == AuthType.OIDC.value
}
