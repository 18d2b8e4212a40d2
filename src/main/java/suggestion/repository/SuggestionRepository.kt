/*
 * Declares suspend operations to list, add and delete saved search suggestions per profile id,
 * plus one call that clears every profile.
 */
package suggestion.repository

import com.melvero.mca.gvpclient.model.app.Suggestion

interface SuggestionRepository {

    suspend fun getAllSuggestionsByProfileId(profileId: String): List<Suggestion>

    suspend fun saveSuggestion(profileId: String, suggestion: String)

    suspend fun clearSuggestions()

    suspend fun clearSuggestionsByProfileId(profileId: String)

    suspend fun deleteSuggestionById(suggestion: Suggestion)
}
