/*
 * Room converter that stores a Distributor as Gson JSON. Reading falls back to a default
 * Distributor whenever Gson returns null, such as for a null column.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.app.Distributor

object DistributorConverter {
    @JvmStatic
    @TypeConverter
    fun fromJson(value: String?): Distributor {
        return Gson().fromJson<Distributor?>(value, object : TypeToken<Distributor>() {}.type) ?: Distributor()
    }

    @JvmStatic
    @TypeConverter
    fun toJson(distributor: Distributor?): String {
        return Gson().toJson(distributor)
    }
}
