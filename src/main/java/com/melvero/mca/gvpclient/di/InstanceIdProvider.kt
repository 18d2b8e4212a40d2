/*
 * Returns the configured instance ID as text, reread on every call.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.GVPClient

internal object InstanceIdProvider: () -> String {
    override fun invoke() = GVPClient.getGVPConfiguration().instanceId.toString()
}
