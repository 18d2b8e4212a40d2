/*
 * Room converter that stores an AgeRating as Gson JSON text. On read it gives a default AgeRating
 * when the column is null or Gson yields null.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.app.AgeRating

object AgeRatingConverter {
    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): AgeRating {
        return if (value != null) {
            Gson().fromJson<AgeRating?>(value, object : TypeToken<AgeRating>() {}.type) ?: AgeRating()
        } else {
            AgeRating()
        }
    }

    @JvmStatic
    @TypeConverter
    fun toJson(ageRating: AgeRating?): String {
        return Gson().toJson(ageRating)
    }

}
