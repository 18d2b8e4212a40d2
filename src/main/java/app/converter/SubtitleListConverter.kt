package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.Subtitle

/**
 * Type converter for list of Subtitle items
 */
object SubtitleListConverter {

    /**
     * Converts a list of Subtitle objects to a JSON string.
     *
     * @param medias The list of subtitles to convert.
     * @return The JSON string representation of the list.
     */
    @JvmStatic
    @TypeConverter
    fun toJson(medias: List<Subtitle>?): String {
        return Gson().toJson(medias)
    }

    /**
     * Converts a JSON string back to a list of Subtitle objects.
     *
     * @param value The JSON string.
     * @return The list of Subtitle objects, or an empty list if the value is null or "null".
     */
    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): List<Subtitle> {
        // SQL null and the text "null" that toJson writes for a null list both read back empty.
        if (value == null) return emptyList()
        return if (value == "null") {
            emptyList()
        } else {
            // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
            // drop.
            val type = object : TypeToken<List<Subtitle>>() {}.type
            // JsonSyntaxException from Gson is not caught here and reaches the caller.
            Gson().fromJson(value, type)
        }
    }
}
