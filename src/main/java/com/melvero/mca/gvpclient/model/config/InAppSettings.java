package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * INAPP section of the Android key values: registration and password pages.
 */
public class InAppSettings {

    @Key("URL_REGISTRATION")
    public String urlRegistration;

    @Key("URL_REMEMBER_PASSWORD")
    public String urlRememberPassword;

    @Key("AUTOLOGIN_REGISTRATION")
    public boolean autologinRegistration;
}
