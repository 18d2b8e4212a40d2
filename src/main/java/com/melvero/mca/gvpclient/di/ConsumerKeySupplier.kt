/*
 * Returns the platform value from GVPClient's configuration, read again on every call.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.GVPClient

internal object ConsumerKeySupplier : () -> String {
    override fun invoke(): String {
        return GVPClient.getGVPConfiguration().platform
    }
}
