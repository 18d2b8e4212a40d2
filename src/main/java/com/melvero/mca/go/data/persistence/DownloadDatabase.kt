package com.melvero.mca.go.data.persistence

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The downloaded items (one table, `download_item`), in downloads.db.
 */
abstract class DownloadDatabase : RoomDatabase() {

    abstract val downloadDao: DownloadDao

    companion object {
        private const val DB_NAME = "downloads.db"

        @Volatile
        private var instance: DownloadDatabase? = null

        /**
         * One database for the process, built on first use.
         */
        fun getInstance(context: Context): DownloadDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, DownloadDatabase::class.java, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
