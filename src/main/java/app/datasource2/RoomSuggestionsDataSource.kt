/*
 * Stores search suggestions per profile in a Room database and returns them as app Suggestion
 * models. Saving runs in a Room transaction. It first deletes any existing suggestion with the
 * same text, ignoring case. It then inserts a new row stamped by the injected clock. Clearing can
 * be limited to one profile or can wipe every table.
 */
package app.datasource2

import androidx.room.withTransaction
import com.melvero.mca.gvpclient.db.room.SuggestionRoomDatabase
import com.melvero.mca.gvpclient.model.app.Suggestion
import com.melvero.mca.gvpclient.model.app.toSuggestions
import com.melvero.mca.gvpclient.db.room.SuggestionEntity
import cache.local.SuggestionRepository

/**
 * The clock is passed in as a function and is read once per save for the row's timestamp.
 */
class RoomSuggestionsDataSource(
    private val suggestionsDatabase: SuggestionRoomDatabase,
    private val getCurrentTime: () -> Long
) : SuggestionRepository {
    override suspend fun getSuggestions(profileId: String): List<Suggestion> {
        // A null DAO result becomes an empty list.
        return suggestionsDatabase.getSuggestionDao().getSuggestionsByProfile(profileId)?.toSuggestions().orEmpty()
    }

    override suspend fun clearAllSuggestions() {
        // Clears every table in this database, not only suggestions.
        suggestionsDatabase.clearAllTables()
    }

    override suspend fun clearSuggestionsForProfile(profileId: String) {
        suggestionsDatabase.getSuggestionDao().deleteSuggestionsByProfile(profileId)
    }

    override suspend fun removeSuggestion(suggestion: Suggestion) {
        // Suggestions without an id are skipped without error.
        suggestion.suggestionId?.let {
            suggestionsDatabase.getSuggestionDao().deleteSuggestionById(it.toLong())
        }
    }

    override suspend fun saveSuggestion(profileId: String, suggestion: String) {
        // The read, deletes and insert run together in one transaction. For example, saving "Jazz"
        // when "jazz" exists removes the old row and inserts "Jazz" with the current time.
        suggestionsDatabase.withTransaction {
            // Drop existing entries matching the text (ignoring case) before inserting the new one
            val currentSuggestions = getSuggestions(profileId)
            currentSuggestions.forEach {
                if (it.suggestion.equals(suggestion, true)) {
                    removeSuggestion(it)
                }
            }
            suggestionsDatabase.getSuggestionDao().insertSuggestion(
                SuggestionEntity(
                    profileId = profileId,
                    suggestion = suggestion,
                    timestamp = getCurrentTime()
                )
            )
        }
    }
}
