/*
 * Room converter that stores a TransparentProviderType through its value() int, writing UNKNOWN's
 * value for null. Reading maps back with TransparentProviderType.fromInt.
 */
package app.converter

import androidx.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.TransparentProviderType

object TransparentProviderTypeConverter {


    @JvmStatic
    @TypeConverter
    fun toInt(type: TransparentProviderType?): Int {
        return type?.value() ?: TransparentProviderType.UNKNOWN.value()
    }

    @JvmStatic
    @TypeConverter
    fun fromInt(value: Int): TransparentProviderType {
        return TransparentProviderType.fromInt(value)
    }
}
