package suggestion.repository

import cache.local.SuggestionRepository as SuggestionLocalDataSource
import com.melvero.mca.gvpclient.model.app.Suggestion
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Every call switches to ioDispatcher, so callers can use it from any coroutine context, including
 * the main thread. The local data source is never touched on the caller's context.
 */
internal class SuggestionRepositoryImpl(
    private val localDataSource: SuggestionLocalDataSource,
    private val ioDispatcher: CoroutineContext
) : SuggestionRepository {

    /**
     * Get all the search suggestions of a profile
     */
    override suspend fun getAllSuggestionsByProfileId(profileId: String) = withContext(ioDispatcher) {
        localDataSource.getSuggestions(profileId)
    }

    /**
     * Clear all the search suggestions for all the profiles
     */
    override suspend fun clearSuggestions() = withContext(ioDispatcher) {
        localDataSource.clearAllSuggestions()
    }

    /**
     * Clear all the search suggestions for a profileId
     */
    override suspend fun clearSuggestionsByProfileId(profileId: String) = withContext(ioDispatcher) {
        localDataSource.clearSuggestionsForProfile(profileId)
    }

    /**
     * Delete an individual suggestion
     */
    override suspend fun deleteSuggestionById(suggestion: Suggestion) {
        suggestion.suggestionId

        // The whole Suggestion object is handed to the data source, not just its id.
        withContext(ioDispatcher) {
            localDataSource.removeSuggestion(suggestion)
        }
    }

    /**
     * Add a new search suggestion by profileId
     */
    override suspend fun saveSuggestion(profileId: String, suggestion: String) = withContext(ioDispatcher) {
        localDataSource.saveSuggestion(profileId, suggestion)
    }
}
