/*
 * Keeps per-channel language choices in a TvSessionData map keyed by channel id and serialised
 * with Gson. The map is read once, when the store is built. Each save rewrites the whole map
 * through SessionPreferences, and clearSession empties both the map and the stored copy.
 */
package app.session2

import android.content.Context
import app.extensions.GsonHolder as GsonHelper
import app.preferences3.PreferencesManager
import app.settings3.SessionPreferences
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import org.koin.core.KoinComponent
import org.koin.core.get

class LanguageOrderStore(preferencesManager: PreferencesManager) :
    KoinComponent {

    /**
     * Loaded only once. An empty or absent saved session starts with an empty map, and stored
     * changes made later by other instances are not seen.
     */
    private val sessionData: TvSessionData = run {
        val json = preferencesManager.getTvSession()
        if (json.isNullOrEmpty()) TvSessionData()
        else GsonHelper.gson.fromJson(json, TvSessionData::class.java)
    }

    fun getLanguageOrder(channelId: Long): LanguageOrder? {
        // After a Gson round trip the value comes back as the JSON string written by
        // saveLanguageOrder, and fromJson parses it through toString.
        val json = sessionData.data[channelId.toString()]
        return LanguageOrderJson.fromJson(json)
    }

    fun saveLanguageOrder(channelId: Long, audioLanguage: String?, subtitleLanguage: String?) {
        storeEntry(
            channelId.toString(),
            LanguageOrderJson.toJson(audioLanguage, subtitleLanguage)
        )
    }

    fun clearSession() {
        // The in-memory map is cleared as well, so later reads return null without reloading.
        sessionData.data.clear()
        SessionPreferences.clearTvSession(get<Context>())
    }

    private fun storeEntry(key: String?, value: Any) {
        // Null or empty keys are skipped without saving; each accepted entry triggers a full save
        // of the map.
        if (key.isNullOrEmpty()) return
        sessionData.data[key] = value
        saveSession()
    }

    fun saveSession() {
        SessionPreferences.saveTvSession(
            get<Context>(),
            GsonHelper.gson.toJson(sessionData)
        )
    }
}
