/*
 * Room database holding only analytics events, at version 1, with its schema not exported.
 */
package com.melvero.mca.gvpclient.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.channel3.AnalyticsEventDao

@Database(entities = [AnalyticsEventEntity::class], version = 1, exportSchema = false)
abstract class AnalyticsRoomDatabase : RoomDatabase() {

    companion object {

        private const val DB_NAME = "analytics.db"
        fun getDbName() = DB_NAME

        fun getInstance(context: Context): AnalyticsRoomDatabase {
            // Each call builds a new database object, and a version change drops and recreates the
            // table, which loses any stored events.
            return Room.databaseBuilder(context, AnalyticsRoomDatabase::class.java, getDbName())
                .fallbackToDestructiveMigration()
                .build()
        }

    }

    abstract fun getAnalyticsDao() : AnalyticsEventDao
}
