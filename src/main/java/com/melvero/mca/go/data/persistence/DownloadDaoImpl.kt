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
        val statement = database.compileStatement("INSERT OR REPLACE INTO `download_item` (`id`,`data`) VALUES (?,?)")
        statement.bindLong(1, item.id)
        statement.bindString(2, gson.toJson(item))
        return statement.executeInsert()
    }

    override fun update(item: DownloadItemEntity): Int {
        val statement = database.compileStatement("UPDATE `download_item` SET `data` = ? WHERE `id` = ?")
        statement.bindString(1, gson.toJson(item))
        statement.bindLong(2, item.id)
        return statement.executeUpdateDelete()
    }

    override fun delete(id: Long) {
        val statement = database.compileStatement("DELETE FROM `download_item` WHERE `id` = ?")
        statement.bindLong(1, id)
        statement.executeUpdateDelete()
    }

    override fun clear() {
        database.compileStatement("DELETE FROM `download_item`").executeUpdateDelete()
    }

    override fun fetchItems(): List<DownloadItemEntity> =
        database.query("SELECT `data` FROM `download_item` ORDER BY `id`", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) gson.fromJson(cursor.getString(0), DownloadItemEntity::class.java) else null }
                .toList()
        }
}
