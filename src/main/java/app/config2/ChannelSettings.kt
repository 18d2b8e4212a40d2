/*
 * Exposes channel IDs from instance settings and the channel map, using -1 when the value or its
 * source is missing, plus a TVOD flag that defaults to false.
 */
package app.config2

import app.SessionFacade

/**
 * Sub-interfaz: Mapeos y IDs de canales.
 */
interface ChannelSettings {

    fun getRootChannelId(): Int = SessionFacade.getInstanceSettings()?.rootChannelId ?: -1

    fun getVodCatchupChannelId(): Int = SessionFacade.getChannelMap()?.vodChannelCatchupId ?: -1

    fun getTvTvodChannelId(): Int = SessionFacade.getChannelMap()?.tvTVoDChannelId ?: -1

    fun isTvodEnabled(): Boolean =
        SessionFacade.getAndroidKeyValues()?.defaultSettings?.tVodEnable ?: false
}
