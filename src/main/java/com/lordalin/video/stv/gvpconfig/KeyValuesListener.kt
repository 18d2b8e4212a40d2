/*
 * Bridges GVPClient's key-value callbacks back into the coroutine suspended in
 * GvpConfigurationService.getKeyValues, resuming it with the result or with null.
 */
package com.lordalin.video.stv.gvpconfig

import app.gvp.forceInternetProtocol
import com.melvero.mca.gvpclient.GVPClientConfig
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.helper.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private const val TAG = "GVPConfigurationService"

class KeyValuesListener(
    private val continuation: CancellableContinuation<KeyValues?>,
    private val service: GvpConfigurationService,
    private val request: GVPClientConfig) : GVPRequestListener<KeyValues>() {
    override fun onGvpRequestSuccess(keyValues: KeyValues) {
        keyValues.forceInternetProtocol("https://")
        Logger.info(TAG, "[getKeyValues.Result] keyvalues = $keyValues")

        //pushes the arris url value from gvp request
        keyValues.stbAndroid?.version?.launcherUrl?.let {
            // The URL is pushed only when stbAndroid, version and launcherUrl are all non-null,
            // and before resuming, so the broadcast is sent before the caller continues.
            GvpConfigurationService.pushArrisUrl(
                service,
                url = it
            )
        }

        continuation.resume(keyValues)
    }

    override fun onGvpRequestFailure(ex: GVPNetworkException?) {
        Logger.debug(TAG, "[getKeyValues.Error] onGvpRequestFailure: ${ex?.message}")
        // A null exception is tolerated in the log; resuming with null makes applyKeyValues return
        // false instead of throwing.
        continuation.resume(null)
    }
}
