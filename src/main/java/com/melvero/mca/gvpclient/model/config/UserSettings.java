/*
 * All three fields are boxed types, so each stays null when its key is missing instead of
 * defaulting to false or 0.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * USER_SETTINGS section of the global key values: the management of the user's devices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSettings {

    @JsonProperty("UNREGISTER_DEVICES_PER_DEVICE")
    @Key("UNREGISTER_DEVICES_PER_DEVICE")
    public Boolean unregisterDevicesPerDevice;

    /**
     * Held as one string, not a list; DEFAULT_DEVICE_TYPES_MANAGED in DeviceTypesKt builds a
     * comma-separated default of this same shape.
     */
    @JsonProperty("DEVICE_TYPES_MANAGED")
    @Key("DEVICE_TYPES_MANAGED")
    public String deviceTypesManaged;

    @JsonProperty("MAX_TRUSTED_DEVICES_SHOWN")
    @Key("MAX_TRUSTED_DEVICES_SHOWN")
    public Integer maxTrustedDevicesShown;
}
