package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * BRAND section of the global key values.
 */
public class Brand {

    @Key("APP_NAME")
    public String appName;

    @Key("CALL_CENTER_PHONE")
    public String callCenterPhone;

    @Key("HELP_MULTICHANNEL_INFORMATION")
    public String helpMultichannelInformation;
}
