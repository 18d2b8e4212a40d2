/*
 * Room converter that stores an ItemType as its int value, writing NONE's value for null. Reading
 * maps back through ItemType.fromInt.
 */
package app.converter

import androidx.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.ItemType

object ItemTypeConverter {
    @JvmStatic
    @TypeConverter
    fun toInt(type: ItemType?): Int {
        return (type?: ItemType.NONE).value
    }

    @JvmStatic
    @TypeConverter
    fun fromInt(value: Int): ItemType {
        return ItemType.fromInt(value)
    }
}
