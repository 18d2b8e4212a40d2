/*
 * Room converter that stores a VideoDataRemote as Gson JSON. A null column reads as null. Gson
 * writes a null object as the text null, so a stored null also reads back as null.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.app.DataRemote

object VideoDataRemoteConverter {

    @JvmStatic
    @TypeConverter
    fun toJson(language: DataRemote.VideoDataRemote?): String {
        return Gson().toJson(language)
    }

    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): DataRemote.VideoDataRemote? {
        return if (value != null) {
            Gson().fromJson(value, object : TypeToken<DataRemote.VideoDataRemote>() {}.type)
        } else {
            null
        }
    }

}
