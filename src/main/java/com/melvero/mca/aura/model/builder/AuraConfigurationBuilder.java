/*
 * Implementers provide each string value through its getter and assemble an AuraConfiguration in
 * build. No default values or checks are given here.
 */
package com.melvero.mca.aura.model.builder;

import com.melvero.mca.aura.model.configuration.AuraConfiguration;

/**
 * Supplies the values of the assistant's configuration and builds it.
 */
public interface AuraConfigurationBuilder {
    /**
     * Nothing here fixes whether build reads the getters.
     */
    AuraConfiguration build();

    String getLocale();

    String getCountryId();

    String getSecret();

    String getApiKey();

    String getTokenEndpoint();

    String getChannelId();

    String getChannelName();

    String getChannelType();

    String getChannelInterfaceLanguage();

    String getDeviceId();

    String getDeviceType();

    String getVersion();
}
