package com.melvero.mca.go.data.persistence

import app.persistence.DownloadItemEntity

/**
 * The download database's table, as LocalSourceImpl uses it; every call blocks.
 */
interface DownloadDao {
    fun insert(item: DownloadItemEntity): Long
    fun update(item: DownloadItemEntity): Int
    fun delete(id: Long)
    fun clear()
    fun fetchItems(): List<DownloadItemEntity>
}
