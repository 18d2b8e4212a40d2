/*
 * Contract for EPG cleanup and version state; cleanEPGSuspend defaults its version argument to
 * null.
 */
package app.epg.delegates

interface EpgLocalRepositoryDelegate {
    val currentEpgVersion: Long

    suspend fun cleanEPGSuspend(epgVersion: Long? = null)
    fun cleanEPG()
    fun cleanLastPlayedChannels()
    suspend fun isEpgStale(): Boolean
}
