/*
 * Sets up the GVP client for a chosen country. initConfiguration saves the country id to
 * preferences and skips setup when the current configuration's device name already equals that id.
 * Otherwise it builds a new configuration, installs it in GVPClient and applies key values to it.
 */
package com.lordalin.video.stv.configuration

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPClientConfig
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.gvpconfig.GvpConfiguration
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger

class ConfigurationRepositoryImpl(
    private val configurationService: GvpConfiguration
): ConfigurationLoader {

    companion object {
        private const val TAG = "ConfigurationRepositoryImpl"
    }

    /**
     * The country is saved even when setup is skipped. The early exit returns true; otherwise the
     * result of applyKeyValues is returned.
     */
    override suspend fun initConfiguration(country: Country) : Boolean = with(country) {
        AppPreferences.setCountry(country.id)
        if (GVPClient.getGVPConfiguration()?.deviceName == this.id) {
            Logger.verbose(TAG,"[initConfigurationByCountry] GVPConfiguration already configured. Returning")
            return true
        }
        // SET GVP CONFIGURATION
        val configuration = configurationService.buildConfiguration(this)
        GVPClient.setGVPConfiguration(configuration)
        // SET REVISION AND VALUES FOM CLOUD SERVICE
        return  configurationService.applyKeyValues(GVPClient.getGVPConfiguration() as GVPClientConfig)
    }

}
