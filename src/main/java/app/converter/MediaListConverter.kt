/*
 * Stores a Media list in Room as Gson JSON text and reads it back, turning unusable values into an
 * empty list.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.Media

/**
 * Type converter for list of Media items
 */
object MediaListConverter {

    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): List<Media> {
        // A null column, an empty string, the text null and JSON that Gson rejects with
        // JsonSyntaxException all yield an empty list. Such rows load as empty instead of
        // throwing, while other exceptions still propagate.
        return value?.let {
            if (value.isEmpty() || value == "null") {
                emptyList()
            } else {
                try {
                    Gson().fromJson<List<Media>>(value, object : TypeToken<List<Media>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    emptyList()
                }
            }
        } ?: emptyList()
    }

    @JvmStatic
    @TypeConverter
    fun toJson(medias: List<Media>?): String = Gson().toJson(medias)
}
