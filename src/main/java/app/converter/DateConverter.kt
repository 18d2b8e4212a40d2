/*
 * Room converter that stores a Date as epoch milliseconds, keeping null as null in both
 * directions.
 */
package app.converter

import androidx.room.TypeConverter
import java.util.Date

object DateConverter {
    @JvmStatic
    @TypeConverter
    fun toDate(value: Long?): Date? {
        return value?.let { Date(value) }
    }

    @JvmStatic
    @TypeConverter
    fun toTimestamp(value: Date?): Long? {
        return value?.time
    }
}
