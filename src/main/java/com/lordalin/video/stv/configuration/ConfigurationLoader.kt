/*
 * Contract for setting up the client configuration for a given country.
 */
package com.lordalin.video.stv.configuration

import com.lordalin.video.stv.common.model.Country

interface ConfigurationLoader {
    suspend fun initConfiguration(country: Country):Boolean
}
