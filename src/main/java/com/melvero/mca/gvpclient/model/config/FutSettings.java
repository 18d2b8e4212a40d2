/*
 * Holds two settings, device types and settings partitions. Each keeps the raw string from its
 * mixed-case key and is null when absent; this class does not split or parse them.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FutSettings {

    @JsonProperty("FutDeviceTypes")
    @Key("FutDeviceTypes")
    public String futDeviceTypes;

    @JsonProperty("SettingsPartitions")
    @Key("SettingsPartitions")
    public String settingsPartitions;

    @Override
    public String toString() {
        return "FutSettings{" +
                "futDeviceTypes='" + futDeviceTypes + '\'' +
                ", settingsPartitions='" + settingsPartitions + '\'' +
                '}';
    }
}
