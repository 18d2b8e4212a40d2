/*
 * Reads the device ID from GVPClient's configuration anew on each call.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.GVPClient

internal object DeviceIdProvider: () -> String {
    override fun invoke() = GVPClient.getGVPConfiguration().deviceId
}
