package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One entry of the SSO section's AUTHENTICATOR_CONFIG: a sign-in platform and its partition. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AuthenticatorConfig(
        @JsonProperty("PLATFORM_ID")
        var platformId: Long? = null,
        @JsonProperty("PARTITION")
        var partition: Long? = null
)
