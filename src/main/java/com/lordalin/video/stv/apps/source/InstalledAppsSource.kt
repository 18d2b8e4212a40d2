/*
 * Stores two maps from component to a long value, each in its own table keyed by the component's
 * flattened string. A write replaces the row for its component, and a read rebuilds the whole map
 * from its table. Launch times are kept as epoch milliseconds and turned back into Date when read.
 */
package com.lordalin.video.stv.apps.source

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.Date

/**
 * The grid's own small database: when each app was last launched and the priority it was given,
 * keyed by the flattened component name.
 */
class InstalledAppsSource(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, DefaultCursorFactory.instance, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The PRIMARY KEY on component is what makes CONFLICT_REPLACE in save overwrite a row
        // instead of adding a second one.
        db.execSQL("CREATE TABLE $TABLE_LAUNCH_TIMES ($COLUMN_COMPONENT TEXT PRIMARY KEY, $COLUMN_VALUE INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_PRIORITIES ($COLUMN_COMPONENT TEXT PRIMARY KEY, $COLUMN_VALUE INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Each access queries the table again and builds a new map.
     */
    val launchTimes: Map<ComponentName, Date>?
        get() = read(TABLE_LAUNCH_TIMES).mapValues { Date(it.value) }

    val priorities: Map<ComponentName, Long>
        get() = read(TABLE_PRIORITIES)

    fun saveLaunchTime(component: ComponentName, date: Date) = save(TABLE_LAUNCH_TIMES, component, date.time)

    fun savePriority(component: ComponentName, priority: Long) = save(TABLE_PRIORITIES, component, priority)

    private fun read(table: String): Map<ComponentName, Long> {
        val result = HashMap<ComponentName, Long>()
        readableDatabase.query(table, arrayOf(COLUMN_COMPONENT, COLUMN_VALUE), null, null, null, null, null).use {
            while (it.moveToNext()) {
                // A row whose stored string does not unflatten to a component is skipped, so it
                // does not fail the read.
                ComponentName.unflattenFromString(it.getString(0))?.let { key -> result[key] = it.getLong(1) }
            }
        }
        return result
    }

    private fun save(table: String, component: ComponentName, value: Long) {
        val values = ContentValues().apply {
            put(COLUMN_COMPONENT, component.flattenToString())
            put(COLUMN_VALUE, value)
        }
        // A second save for the same component replaces its row: saving priority 5 and then 7
        // leaves 7.
        writableDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {
        private const val DATABASE_NAME = "launcher_apps.db"
        private const val TABLE_LAUNCH_TIMES = "launch_times"
        private const val TABLE_PRIORITIES = "priorities"
        private const val COLUMN_COMPONENT = "component"
        private const val COLUMN_VALUE = "value"
    }
}
