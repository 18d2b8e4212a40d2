/*
 * Maps single sign-on JSON settings through Jackson under upper-case keys: an EXTERNAL_AUTH flag,
 * three URL strings and a list of AuthenticatorConfig entries.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored. An absent key leaves the flag false and the URLs and list null, so
 * readers must null-check them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Sso(
        @JsonProperty("EXTERNAL_AUTH")
        var externalAuth: Boolean = false,

        @JsonProperty("EXTERNAL_AUTH_TV_REGISTER")
        var externalAuthTVRegisterUrl: String? = null,
        @JsonProperty("EXTERNAL_AUTH_PASSWORD_RECOVERY")
        var externalAuthPasswordRecoveryUrl: String? = null,
        @JsonProperty("EXTERNAL_AUTH_PASSWORD_CHANGE")
        var externalAuthPasswordChangeUrl: String? = null,
        @JsonProperty("AUTHENTICATOR_CONFIG")
        var authenticatorConfig: List<AuthenticatorConfig>? = null
)
