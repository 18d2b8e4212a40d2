/*
 * Holds one list of live channel ids with a version and a creation time. put refreshes all three,
 * and reset returns them to their starting values.
 */
package cache.local

import java.util.concurrent.TimeUnit

class LiveChannelCache: VersionedIdStore {

    /**
     * -1 marks that no version is stored.
     */
    private var liveChannelVersion: Long = -1
    private var liveChannels: List<Long> = emptyList()

    private var cacheCreatedAtMillis: Long = -1L

    /**
     * Entries stay valid for three hours after put.
     */
    private var cacheDurationMillis = TimeUnit.HOURS.toMillis(3)

    override fun getVersion() = liveChannelVersion

    override fun isValid(): Boolean {
        val currentTime = System.currentTimeMillis()
        // After reset the creation time is -1, so the elapsed time is now plus one, far past three
        // hours, and the cache reads as invalid.
        val isTimeValid = (currentTime - cacheCreatedAtMillis) < cacheDurationMillis
        return isTimeValid
    }

    override fun put(version: Long, liveChannels: List<Long>) {
        this.liveChannels = liveChannels
        setEpgVersion(version)
        cacheCreatedAtMillis = System.currentTimeMillis()
    }

    override fun getIds(): List<Long> {
        return liveChannels
    }

    /**
     * Public, so the version can change without touching the list or its creation time.
     */
    fun setEpgVersion(epgVersion: Long) {
        this.liveChannelVersion = epgVersion
    }

    override fun reset() {
        liveChannels = emptyList()
        setEpgVersion(-1)
        cacheCreatedAtMillis = -1L
    }

}
