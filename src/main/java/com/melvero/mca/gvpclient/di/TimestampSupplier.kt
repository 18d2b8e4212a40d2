/*
 * Returns GVPConfiguration's server time in seconds, queried again on every invocation.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.GVPConfiguration

internal object TimestampSupplier : () -> Long {
    override fun invoke(): Long {
        return GVPConfiguration.getServerTimeSeconds()
    }
}
