package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class FutSettings {

    /**
     * Keys here are mixed-case and must match the configuration exactly, unlike the upper-case
     * keys elsewhere.
     */
    @Key("FutDeviceTypes")
    public String futDeviceTypes;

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
