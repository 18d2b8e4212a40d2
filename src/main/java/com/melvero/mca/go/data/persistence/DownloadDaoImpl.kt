/*
 * Stores each download as JSON text through hand-written SQL on the Room database: insert and
 * update serialize the whole entity with one shared Gson, and fetchItems parses each row back.
 * Every statement and cursor is closed by use once it has run.
 */
package com.melvero.mca.go.data.persistence

import androidx.room.RoomDatabase
import app.persistence.DownloadItemEntity
import com.google.gson.Gson

/**
 * Keeps each item as one row of `download_item`: its id and the item's JSON.
 */
class DownloadDaoImpl(private val database: RoomDatabase) : DownloadDao {

    private val gson = Gson()

    override fun insert(item: DownloadItemEntity): Long {
        // OR REPLACE makes a second insert with the same id overwrite the existing row; the result
        // is the new row id.
        return database.compileStatement("INSERT OR REPLACE INTO `download_item` (`id`,`data`) VALUES (?,?)").use { statement ->
            statement.bindLong(1, item.id)
            statement.bindString(2, gson.toJson(item))
            statement.executeInsert()
        }
    }

    override fun update(item: DownloadItemEntity): Int {
        return database.compileStatement("UPDATE `download_item` SET `data` = ? WHERE `id` = ?").use { statement ->
            statement.bindString(1, gson.toJson(item))
            statement.bindLong(2, item.id)
            // Returns the number of rows changed, 0 when no row has this id.
            statement.executeUpdateDelete()
        }
    }

    override fun delete(id: Long) {
        database.compileStatement("DELETE FROM `download_item` WHERE `id` = ?").use { statement ->
            statement.bindLong(1, id)
            statement.executeUpdateDelete()
        }
    }

    override fun clear() {
        database.compileStatement("DELETE FROM `download_item`").use { it.executeUpdateDelete() }
    }

    /**
     * Rows come back sorted by id, and an empty table gives an empty list.
     */
    override fun fetchItems(): List<DownloadItemEntity> =
        database.query("SELECT `data` FROM `download_item` ORDER BY `id`", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) gson.fromJson(cursor.getString(0), DownloadItemEntity::class.java) else null }
                .toList()
        }
}
