package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * UXREF_DEVICE_TYPE of the RECOMM section: the device type reference of each kind of device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UxRefDeviceType {

    @JsonProperty("TABLET")
    @Key("TABLET")
    public String tablet;

    @JsonProperty("STB")
    @Key("STB")
    public String stb;

    @JsonProperty("PHONE")
    @Key("PHONE")
    public String phone;
}
