/*
 * Lazily resolves the EPGRepository from Koin and starts an EPG sync through initialize.
 */
package app.activity.delegates

import epg2.EPGRepository
import org.koin.core.KoinComponent

internal class ServiceHolder : KoinComponent {
    private val service by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<EPGRepository>() }

    fun initialize() {
        service.syncEPG()
    }
}
