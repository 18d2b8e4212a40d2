/*
 * Room database at version 6 for guide data: channels, streams, programs, paginated-request
 * records and last-played channel info. getInstance first deletes an older "mcago.db" file, then
 * opens "epg.db" with the migrations 2→3, 4→5 and 5→6. Any upgrade that needs a missing step falls
 * back to dropping and recreating all tables.
 */
package com.melvero.mca.gvpclient.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.channel3.LiveChannelDao
import app.channel3.LiveChannelLastPlayedDao
import app.channel3.LiveScheduleDao
import app.channel3.LiveStreamDao
import app.channel3.PaginatedRequestDao
import app.entity.ChannelLastPlayedEntity
import app.entity.LiveStreamEntity
import app.entity.PaginatedRequestEntity
import entity.ChannelEntity
import entity.Program

@Database(entities = [ChannelEntity::class,
    LiveStreamEntity::class,
    Program::class,
    PaginatedRequestEntity::class,
    ChannelLastPlayedEntity::class], version = 6, exportSchema = false)
abstract class EPGRoomDatabase: RoomDatabase() {

    companion object {

        @JvmStatic
        val MIGRATION_2_3 = object: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the last-played table, and channel_status is added as a nullable column, so
                // existing rows get null.
                database.execSQL("CREATE TABLE IF NOT EXISTS  channel_lastplayed (channel_id INT NOT NULL PRIMARY KEY,  last_played_position INT NOT NULL,  last_played_datetime INT NOT NULL )")
                database.execSQL("ALTER TABLE channel  ADD COLUMN channel_status INT; ")
            }
        }

        @JvmStatic
        val MIGRATION_4_5 = object: Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column, so existing rows get 0.
                database.execSQL("ALTER TABLE channel  ADD COLUMN channel_status_order INTEGER NOT NULL DEFAULT 0;")
            }
        }

        @JvmStatic
        val MIGRATION_5_6 = object: Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE streams  ADD COLUMN url_redirected_cachetime INTEGER NOT NULL DEFAULT 0;")
            }
        }

        fun getInstance(androidContext: Context): EPGRoomDatabase {

            // Runs on every call; Android's deleteDatabase returns false rather than throwing when
            // the file is absent.
            androidContext.deleteDatabase("mcago.db")

            // A file at version 4 upgrades through 4→5 and 5→6 and keeps its data, but a file at
            // version 3 has no 3→4 step, so all its tables are dropped and created at version 6.
            return Room.databaseBuilder(androidContext, EPGRoomDatabase::class.java, "epg.db")
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_2_3,
                    MIGRATION_4_5,
                    MIGRATION_5_6)
                .build()
        }
    }

    /**
     * Room generates the implementations of these abstract DAO accessors.
     */
    abstract val channelDao: LiveChannelDao

    abstract val streamDao: LiveChannelLastPlayedDao

    abstract val programDao: LiveScheduleDao

    abstract val categoryDao: LiveStreamDao

    abstract val favoriteDao: PaginatedRequestDao
}
