/*
 * Contract for building a client config per Country and then filling its key values, where
 * applyKeyValues reports whether they arrived.
 */
package com.lordalin.video.stv.gvpconfig

import com.melvero.mca.gvpclient.GVPClientConfig
import com.lordalin.video.stv.common.model.Country

interface GvpConfiguration {
    suspend fun buildConfiguration(country: Country): GVPClientConfig
    suspend fun applyKeyValues(configuration: GVPClientConfig): Boolean
}
