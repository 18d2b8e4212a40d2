/*
 * Gson-serialised container for TV session entries, stored under the JSON key data.
 */
package app.session2

import com.google.gson.annotations.SerializedName

data class TvSessionData(
    @SerializedName("data")
    val data: HashMap<String, Any> = hashMapOf()
)
