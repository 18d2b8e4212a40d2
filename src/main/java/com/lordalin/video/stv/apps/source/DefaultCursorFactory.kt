/*
 * Cursor factory that builds a plain SQLiteCursor from the driver, edit table and query, ignoring
 * the database argument; the companion exposes one shared instance for reuse.
 */
package com.lordalin.video.stv.apps.source

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

internal class DefaultCursorFactory : SQLiteDatabase.CursorFactory {
    override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): SQLiteCursor {
        return SQLiteCursor(masterQuery, editTable, query)
    }

    companion object {
        val instance = DefaultCursorFactory()
    }
}
