/*
 * Exposes single sign-on settings from the global config. It returns an empty string, false or
 * null when the config or a field is missing. The partition helpers and the has-flags all reread
 * the same authenticators list on each call.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.AuthenticatorConfig

interface AuthConfig {
    val tvRegisterUrl: String
        get() = SessionFacade.getGlobalConfig()?.sso?.externalAuthTVRegisterUrl ?: ""

    val passwordChangeUrl: String
        get() = SessionFacade.getGlobalConfig()?.sso?.externalAuthPasswordChangeUrl ?: ""

    val passwordRecoveryUrl: String
        get() = SessionFacade.getGlobalConfig()?.sso?.externalAuthPasswordRecoveryUrl ?: ""

    val isExternalAuth: Boolean
        get() = SessionFacade.getGlobalConfig()?.sso?.externalAuth ?: false

    val authenticators: List<AuthenticatorConfig>?
        get() = SessionFacade.getGlobalConfig()?.sso?.authenticatorConfig

    /**
     * Kotlin's nullable toString yields the text "null" when the list, the entry or its partition
     * is missing, rather than a null value.
     */
    fun getFirstAuthenticatorPartition() =
        authenticators?.getOrNull(0)?.partition.toString()
    fun getSecondAuthenticatorPartition() =
        authenticators?.getOrNull(1)?.partition.toString()
    val hasAuthenticators: Boolean
        get() = !authenticators.isNullOrEmpty()
    /**
     * True only with two or more entries; a null list counts as size 0.
     */
    val hasSecondAuthenticator: Boolean
        get() = (authenticators?.size ?: 0) > 1
}
