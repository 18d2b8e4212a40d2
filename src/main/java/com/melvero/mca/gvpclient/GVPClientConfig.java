package com.melvero.mca.gvpclient;

/**
 * Configuração do client GVP montada pelo app de TV para um país. The consumer key and secret
 * take the places that the request signers read through getPlatform and getDeviceVersion.
 */
public class GVPClientConfig extends GVPConfiguration {

    public GVPClientConfig(String uniapiUrl, String contentapiUrl, int instanceId, String deviceName,
                           String instanceLanguage, String consumerKey, String consumerSecret, String deviceId,
                           int deviceType, String manufacturer, String model) {
        super(uniapiUrl, contentapiUrl, instanceId, deviceName, instanceLanguage, consumerKey, consumerSecret,
                deviceId, deviceType, manufacturer, model);
    }
}
