/*
 * Returns deviceVersion from GVPClient's configuration, read again on each invocation.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.GVPClient

internal object ConsumerSecretSupplier : () -> String {
    override fun invoke(): String {
        return GVPClient.getGVPConfiguration().deviceVersion
    }
}
