/*
 * Room converter that stores a LanguageDataRemote as Gson JSON. A null column reads as null. Gson
 * writes a null object as the text null, and that text also reads back as null.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.app.DataRemote

object LanguageDataRemoteConverter {
    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): DataRemote.LanguageDataRemote? {
        return if (value != null) {
            Gson().fromJson(value, object : TypeToken<DataRemote.LanguageDataRemote>() {}.type)
        } else {
            null
        }
    }

    @JvmStatic
    @TypeConverter
    fun toJson(language: DataRemote.LanguageDataRemote?): String {
        return Gson().toJson(language)
    }

}
