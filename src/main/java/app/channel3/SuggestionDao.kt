package app.channel3

import app.entity.SuggestionEntity

/**
 * Only this read suspends; the deletes and the insert run on the caller's thread.
 */
interface SuggestionDao {
    suspend fun getSuggestionsByProfile(profileId: String): List<SuggestionEntity>

    fun deleteSuggestionsByProfile(profileId: String)

    fun deleteSuggestionById(id: Long)

    fun insertSuggestion(suggestionEntity: SuggestionEntity): Long
}
