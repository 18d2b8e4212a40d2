/*
 * Declares storage for each profile's last-played channel records: insert one, read or delete a
 * profile's records, or clear all of them.
 */
package app.channel3

import app.entity.ChannelLastPlayedEntity

interface LiveChannelLastPlayedDao {
    suspend fun insertLastPlayed(liveChannelLastPlayed: ChannelLastPlayedEntity): Long

    fun getLastPlayedByProfile(profileId: String): List<ChannelLastPlayedEntity>

    suspend fun deleteLastPlayedByProfile(profileId: String)

    suspend fun clearLastPlayed()
}
