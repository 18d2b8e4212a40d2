/*
 * Room database holding only search suggestions, at version 1, with its schema not exported.
 */
package com.melvero.mca.gvpclient.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.channel3.SuggestionDao

@Database(entities = [SuggestionEntity::class], version = 1, exportSchema = false)
abstract class SuggestionRoomDatabase : RoomDatabase() {

    companion object {

        private const val DB_NAME = "suggestions.db"
        fun getDbName() = DB_NAME

        fun create(context: Context): SuggestionRoomDatabase {
            // Builds a new instance on each call, and any version change wipes the stored
            // suggestions.
            return Room.databaseBuilder(context, SuggestionRoomDatabase::class.java, getDbName())
                .fallbackToDestructiveMigration()
                .build()
        }

    }

    abstract fun getSuggestionDao() : SuggestionDao
}
