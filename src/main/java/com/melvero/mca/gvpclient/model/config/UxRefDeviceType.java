package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * UXREF_DEVICE_TYPE of the RECOMM section: the device type reference of each kind of device.
 */
public class UxRefDeviceType {

    @Key("TABLET")
    public String tablet;

    @Key("STB")
    public String stb;

    @Key("PHONE")
    public String phone;
}
