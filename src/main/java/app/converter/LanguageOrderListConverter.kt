/*
 * Room converter that stores a LanguageOrder list as Gson JSON. A null column reads back as an
 * empty list, as does the text null, which Gson writes for a null list.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.config.LanguageOrder

object LanguageOrderListConverter {

    @JvmStatic
    @TypeConverter
    fun toJson(languageOrders: List<LanguageOrder>?): String = Gson().toJson(languageOrders)


    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): List<LanguageOrder> {
        return value?.let {
            if (value == "null") emptyList()
            else Gson().fromJson<List<LanguageOrder>>(value, object : TypeToken<List<LanguageOrder>>() {}.type)
        } ?: emptyList()
    }
}
