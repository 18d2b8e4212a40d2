package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * PROFILES section of the global key values.
 */
public class Profiles {

    @Key("PROFILE_NAME_REGEXP")
    public String profileNameRegexp;
}
