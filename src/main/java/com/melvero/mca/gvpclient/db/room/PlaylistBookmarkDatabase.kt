/*
 * Room database holding only playlist bookmarks, at version 1, with its schema not exported.
 */
package com.melvero.mca.gvpclient.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.channel3.PlaylistBookmarkDao

@Database(entities = [PlaylistBookmarkEntity::class], version = 1, exportSchema = false)
abstract class PlaylistBookmarkDatabase : RoomDatabase() {

    companion object {

        private const val DB_NAME = "playlistbookmark.db"
        fun getDbName() = DB_NAME

        fun create(context: Context): PlaylistBookmarkDatabase {
            // Builds a new instance on each call, and any version change destroys and recreates
            // the stored bookmarks.
            return Room.databaseBuilder(context, PlaylistBookmarkDatabase::class.java, getDbName())
                .fallbackToDestructiveMigration()
                .build()
        }

    }

    abstract fun getPlaylistBookmarkDao() : PlaylistBookmarkDao
}
