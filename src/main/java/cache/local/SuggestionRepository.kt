/*
 * Declares suggestion storage per profile id: saving one from a plain string, listing, removing
 * one, or clearing one profile or all.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Suggestion

interface SuggestionRepository {
    suspend fun getSuggestions(profileId: String): List<Suggestion>
    suspend fun clearSuggestionsForProfile(profileId: String)
    suspend fun clearAllSuggestions()
    suspend fun removeSuggestion(suggestion: Suggestion)
    suspend fun saveSuggestion(
        profileId: String,
        suggestion: String
    )
}
