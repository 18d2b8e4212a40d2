package app.config2

import app.SessionFacade

/**
 * Sub-interfaz: Configuración de reproducción (buffer, placeholder URL).
 */
interface PlaybackSettings {

    /**
     * Falls back to the fixed placeholder token when playback config is missing.
     */
    fun getUrlPlaceholder(): String =
        SessionFacade.getGlobal()?.playback?.urlPlaceholder ?: "_-_psi_-_"

    /**
     * A missing buffer setting means 120.
     */
    fun getBufferCdn(): Long =
        SessionFacade.getGlobal()?.playback?.bufferCDN ?: 120
}
