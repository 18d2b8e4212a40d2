/*
 * Holds a Room database and its channel DAO as private fields and implements Marker, but exposes
 * no methods of its own.
 */
package app.datasource2

import app.channel3.LiveChannelDao
import cache.local.Marker
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase

class RoomLiveChannelDataSourceImpl2(
    roomDatabase: EPGRoomDatabase
) : Marker {

    private val database = roomDatabase
    private val channelDao: LiveChannelDao = roomDatabase.channelDao

}
