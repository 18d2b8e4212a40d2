/*
 * Binds the INAPP values as public fields that Jackson and the Google HTTP client both fill from
 * the same JSON key names; any other key in the section is ignored.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * INAPP section of the Android key values: registration and password pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InAppSettings {

    @JsonProperty("URL_REGISTRATION")
    @Key("URL_REGISTRATION")
    public String urlRegistration;

    @JsonProperty("URL_REMEMBER_PASSWORD")
    @Key("URL_REMEMBER_PASSWORD")
    public String urlRememberPassword;

    /**
     * A primitive boolean, so it stays false when the key is absent.
     */
    @JsonProperty("AUTOLOGIN_REGISTRATION")
    @Key("AUTOLOGIN_REGISTRATION")
    public boolean autologinRegistration;
}
