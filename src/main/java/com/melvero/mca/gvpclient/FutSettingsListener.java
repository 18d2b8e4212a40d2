/*
 * Receives the FUT settings response and stores it in the configuration, where the field is static
 * and so shared by every configuration. It then continues the chain by requesting key values
 * through GVPClient.getKeyValuesForInstance, passing the timestamp and the downstream listener
 * along. On failure the stored settings are reset to null and an empty partitions string is used,
 * so the key-value request runs after either outcome.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

final class FutSettingsListener extends GVPRequestListener<FutSettings> {

    final long timestamp;
    final GVPConfiguration configuration;
    final GVPRequestListener listener;

    FutSettingsListener(GVPConfiguration configuration, long timestamp, GVPRequestListener listener) {
        this.configuration = configuration;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    public void onGvpRequestSuccess(FutSettings futSettings) {
        GvpLogger.debug(GVPClient.logTag, "[getFutSettings.onGvpRequestSuccess] futSettings[" + futSettings + "]");
        configuration.setFutSettings(futSettings);
        // A null response also yields empty partitions, the same value the failure path sends.
        String settingsPartitions = (futSettings != null ? futSettings.settingsPartitions : "");
        GVPClient.getKeyValuesForInstance(configuration, timestamp, listener, settingsPartitions);
    }

    @Override
    public void onGvpRequestFailure(GVPNetworkException exception) {
        GvpLogger.error(GVPClient.logTag, "[getFutSettings.onGvpRequestFailure]");
        configuration.setFutSettings(null);
        GVPClient.getKeyValuesForInstance(configuration, timestamp, listener, "");
    }

}
