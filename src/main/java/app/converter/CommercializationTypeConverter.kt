/*
 * Room converter that stores a CommercializationType as its int value, writing UNKNOWN's value for
 * null. Reading maps the int back through CommercializationType.fromInt.
 */
package app.converter

import androidx.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.CommercializationType

object CommercializationTypeConverter {

    @JvmStatic
    @TypeConverter
    fun toInt(type: CommercializationType?): Int {
        return type?.value ?: CommercializationType.UNKNOWN.value
    }

    @JvmStatic
    @TypeConverter
    fun fromInt(value: Int): CommercializationType {
        return CommercializationType.fromInt(value)
    }
}
