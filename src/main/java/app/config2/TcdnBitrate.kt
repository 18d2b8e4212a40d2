/*
 * Resolves TCDN bitrate labels for VOD, live and catch-up at HD, SD and SubSD tiers. Each getter
 * takes its map from the global unique-profile-devices config and passes it to resolveForDevice,
 * which tries the session's profile key, then "default"; if the map or both entries are missing,
 * the getter returns its literal tier name. The filter name is a single global string, not looked
 * up per device.
 */
package app.config2

import app.SessionFacade

/**
 * Sub-interfaz: Resolución de bitrate TCDN por tipo de contenido y device key.
 */
interface TcdnBitrate {

    /**
     * For example, with key "tv" and map {default="x"} the result is "x"; an empty map gives null,
     * so the caller's fallback applies.
     */
    private fun resolveForDevice(map: HashMap<String, String>?): String? {
        val key = SessionFacade.getProfileKey()
        return map?.get(key) ?: map?.get("default")
    }

    fun getVodHd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnVodHD?.let { resolveForDevice(it) } ?: "HD"
    }

    fun getVodSd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnVodSD?.let { resolveForDevice(it) } ?: "SD"
    }

    fun getVodSubSd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnVodSubSD?.let { resolveForDevice(it) } ?: "SUBSD"
    }

    fun getLiveHd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnLiveHD?.let { resolveForDevice(it) } ?: "HD"
    }

    fun getLiveSd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnLiveSD?.let { resolveForDevice(it) } ?: "SD"
    }

    fun getLiveSubSd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnLiveSubSD?.let { resolveForDevice(it) } ?: "SUBSD"
    }

    fun getCatchupHd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnCatchupHD?.let { resolveForDevice(it) } ?: "HD"
    }

    fun getCatchupSd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnCatchupSD?.let { resolveForDevice(it) } ?: "SD"
    }

    fun getCatchupSubSd(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnCatchupSubSD?.let { resolveForDevice(it) } ?: "SUBSD"
    }

    fun getFilterName(): String {
        return SessionFacade.getGlobal()?.uniqueProfileDevices?.tcdnFilterName ?: "tcdn-bitrate-filter"
    }
}
