/*
 * Supplies row and MyTV settings, resolving per-profile maps by the session's profile key first,
 * then the "default" entry, then a fixed fallback. Implementers must provide
 * getDefaultUniapiLimit, which getUniapiLimit calls when the config holds -1.
 */
package app.config2

import app.SessionFacade

/**
 * Sub-interfaz: Configuración de rows y MyTV (Carousel de contenidos del usuario).
 */
interface RowsSettings {

    /**
     * Límite por defecto de UniAPI cuando no viene de configuración.
     */
    fun getDefaultUniapiLimit(): Int

    companion object DefaultRowsProvider {
        private val DEFAULT_ROWS = listOf(1, 2, 3, 4, 5, 6, 7, 8)

        fun getRows(): List<Int> = DEFAULT_ROWS
    }

    fun isMyTvEnabled(): Boolean {
        val myTvEnabled = SessionFacade.getGlobal()?.featureTogglesByDevice?.isMyTVEnabled ?: return false
        return myTvEnabled[SessionFacade.getProfileKey()] ?: myTvEnabled["default"] ?: false
    }

    fun getUniapiLimit(): Int {
        // Missing config gives 12, -1 delegates to the implementer's default, and any other value,
        // even 0, is returned as is.
        val fromConfig = SessionFacade.getAndroidKeyValues()?.defaultSettings?.uniapiLimit ?: return 12
        return (if (fromConfig == -1) getDefaultUniapiLimit() else fromConfig)
    }

    fun getCarouselContents(): Int =
        SessionFacade.getAndroidKeyValues()?.defaultSettings?.myTVCarouselContents?.takeIf { it != -1 } ?: 12

    fun getRowsOrdered(): List<Int> {
        val key = SessionFacade.getProfileKey()
        val mytv = SessionFacade.getGlobal()?.myTV
        // For example, a missing key with a "default" entry returns that list; with neither entry
        // the result is 1 through 8.
        return mytv?.rowsOrdered?.get(key) ?: mytv?.rowsOrdered?.get("default")
        ?: DefaultRowsProvider.getRows()
    }
}
