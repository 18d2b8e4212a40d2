/*
 * Converts one channel's audio and subtitle language choice to and from a small JSON string.
 */
package app.session2

import com.melvero.mca.gvpclient.model.config.LanguageOrder
import org.json.JSONException
import org.json.JSONObject

object LanguageOrderJson {
    fun toJson(audioLanguage: String?, subtitleLanguage: String?): String {
        val jsonObject = JSONObject()
        try {
            // org.json drops a key whose value is null, so toJson(en, null) gives an object
            // holding only audioLanguage.
            jsonObject.put("audioLanguage", audioLanguage)
            jsonObject.put("subtitlesLanguage", subtitleLanguage)
        } catch (e: JSONException) {
            // ignored: the entries that could be written are kept
        }
        return jsonObject.toString()
    }

    fun fromJson(json: Any?): LanguageOrder? {
        return json?.let {
            try {
                // Both keys are required. A missing key, such as one left out because a language
                // was null at save time, makes getString throw, and fromJson then returns null.
                // Null input also returns null.
                val obj = JSONObject(it.toString())
                LanguageOrder(
                    obj.getString("audioLanguage"),
                    obj.getString("subtitlesLanguage")
                )
            } catch (e: JSONException) {
                null
            }
        }
    }
}
