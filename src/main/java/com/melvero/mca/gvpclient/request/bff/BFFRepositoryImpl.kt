/*
 * Real repository whose BFFRequest service is resolved from Koin with the url on first access.
 */
package com.melvero.mca.gvpclient.request.bff

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

internal class BFFRepositoryImpl(url: String) : BFFRepository, KoinComponent {
    companion object {
        internal val TAG = BFFRepositoryImpl::class.java.simpleName
    }

    internal val service: BFFRequest by inject {
        parametersOf(url)
    }
}
