package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * USER_SETTINGS section of the global key values: the management of the user's devices.
 */
public class UserSettings {

    @Key("UNREGISTER_DEVICES_PER_DEVICE")
    public Boolean unregisterDevicesPerDevice;

    @Key("DEVICE_TYPES_MANAGED")
    public String deviceTypesManaged;

    @Key("MAX_TRUSTED_DEVICES_SHOWN")
    public Integer maxTrustedDevicesShown;
}
