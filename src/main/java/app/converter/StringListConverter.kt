/*
 * Room converter that stores a list of strings as Gson JSON. A null column reads back as an empty
 * list, as does the text null, which Gson writes for a null list.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object StringListConverter {

    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): List<String> {
        return value?.let {
            if (value == "null") emptyList()
            else Gson().fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type)
        } ?: emptyList()
    }

    @JvmStatic
    @TypeConverter
    fun toJson(states: List<String>?): String = Gson().toJson(states)
}
