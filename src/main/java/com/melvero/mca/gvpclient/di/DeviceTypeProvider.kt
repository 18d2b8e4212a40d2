/*
 * Returns the configured device type as text, reread on every call.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.GVPClient

internal object DeviceTypeProvider: () -> String {
    override fun invoke() = GVPClient.getGVPConfiguration().deviceType.toString()
}
