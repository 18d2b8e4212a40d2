/*
 * Room converter that stores a MovieType as its int value, writing UNKNOWN's value for null.
 * Reading maps back through MovieType.fromInt.
 */
package app.converter

import androidx.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.MovieType

object MovieTypeConverter {

    @JvmStatic
    @TypeConverter
    fun toInt(type: MovieType?): Int {
        return type?.value ?: MovieType.UNKNOWN.value
    }

    @JvmStatic
    @TypeConverter
    fun fromInt(value: Int): MovieType {
        return MovieType.fromInt(value)
    }

}
