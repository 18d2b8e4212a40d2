/*
 * Turns a Country and device details into a GVPClientConfig, then fetches its key values through
 * GVPClient's callback API, bridged into a suspending call. Callers run buildConfiguration first
 * and pass its result to applyKeyValues, which writes into that same object. On success,
 * KeyValuesListener sends any launcher URL back through the companion, and the service broadcasts
 * it to one fixed package.
 */
package com.lordalin.video.stv.gvpconfig

import android.content.Context
import android.content.Intent
import android.os.Build
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPClientConfig
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.helper.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import app.gvp.GvpClientHelper

private const val TAG = "GVPConfigurationService"

class GvpConfigurationService (
    private val context: Context
) : GvpConfiguration {

    private val receiver = ArrisPropertyReceiver()

    override suspend fun buildConfiguration(
        country: Country
    ): GVPClientConfig {
        with(context) {
            val deviceDrmId = GvpClientHelper.getDeviceId(this)
            val config = GVPClientConfig(
                country.uniapiUrl,
                country.contentapiUrl,
                country.instanceid,
                country.id,
                country.instanceLanguage,
                "YOUR_GVP_API_KEY",
                "YOUR_GVP_API_SECRET",
                deviceDrmId,
                308,
                Build.MANUFACTURER,
                Build.MODEL
            )
            Logger.info(
                TAG,
                "[getConfigurationForCountry] set GVP configuration for country: ${country.name}"
            )
            return config
        }
    }

    /**
     * Overwrites keyValues even with null after a failure, so earlier values are lost; returns
     * true only on success.
     */
    override suspend fun applyKeyValues(configuration: GVPClientConfig): Boolean {
        val keyValues = getKeyValues(configuration)
        configuration.keyValues = keyValues
        return keyValues != null
    }

    private suspend fun getKeyValues(configuration: GVPClientConfig): KeyValues? =
        suspendCancellableCoroutine { continuation ->
            Logger.info(TAG, "[getKeyValues]")
            // Here this is the service, since the lambda has no receiver; the coroutine stays
            // suspended until the listener resumes it.
            GVPClient.getKeyValuesWithoutFutSettings(
                configuration,
                120_000,
                KeyValuesListener(continuation, this, configuration),
                true
            )
        }

    companion object {
        internal fun pushArrisUrl(
            service: GvpConfigurationService,
            url: String
        ) {
            with(service) {
                updateArrisSelfUpdateProperty(url)
            }
        }
    }

    private fun updateArrisSelfUpdateProperty(url: String) {
        with(context) {
            Logger.info(
                TAG,
                "[updateArrisSelfUpdateProperty] update Arris property with url: $url"
            )
            Intent("com.arris.arus.gambitclient.intent.action.SET_MANIFEST_BASEURL").apply {
                putExtra("URL", url)
                setPackage("com.arris.arus.gambitclient")
            }.also {
                // Only receivers in the set package that hold the permission get the intent. The
                // shared receiver runs last, seeing -1 and null data unless a receiver changes
                // them, and it runs on the main thread because the scheduler is null.
                sendOrderedBroadcast(
                    it,
                    "com.arris.arus.GAMBIT_BROADCAST",
                    receiver,
                    null,
                    -1,
                    null,
                    null
                )
            }
        }
    }

}
