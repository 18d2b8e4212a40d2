/*
 * Implements the suggestion operations by keying stored suggestions to the name from
 * ProfileRepository, using an empty name when it is null. Merging loads that stored list and flags
 * recommended entries whose text matches one; saving runs either as a suspend call or launched in
 * a caller's scope.
 */
package app.suggestions

import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.util.launchOptionalToCallback
import com.melvero.mca.gvpclient.model.app.Suggestion
import kotlinx.coroutines.CoroutineScope
import suggestion.repository.SuggestionRepository

class SuggestionUseCaseImpl constructor(
    private val suggestionRepository: SuggestionRepository,
    private val profileRepository: ProfileRepository
) : SuggestionUseCase {

    override suspend fun mergeWithHistoricalSuggestions(
        recommendedSuggestions: MutableList<Suggestion>
    ): MutableList<Suggestion> {
        val historicalSuggestions = getAllSuggestionsByProfileId()
        // Items are changed in place and the lists built by map are dropped, so the argument
        // itself is returned.
        recommendedSuggestions.map { suggestion ->
            historicalSuggestions.map {
                // Matching ignores case, so "Cats" matches "cats". When several stored entries
                // match, the last one's id is kept.
                if (suggestion.suggestion.equals(it.suggestion, true)) {
                    suggestion.suggestionId = it.suggestionId
                    suggestion.isHistoricalSuggestion = true
                }
            }
        }
        return recommendedSuggestions
    }

    override suspend fun getAllSuggestionsByProfileId(): MutableList<Suggestion> {
        val profileId = profileRepository.getProfileName().orEmpty()
        // The cast only changes the static type, because List and MutableList share one JVM
        // interface.
        val suggestions =
            suggestionRepository.getAllSuggestionsByProfileId(profileId) as MutableList<Suggestion>
        PayTvLogger.logger { "$profileId : $suggestions" }
        return suggestions
    }

    override fun saveSuggestion(suggestion: String, lifeCycleScope: CoroutineScope) {
        // Runs the suspend overload below in the caller's scope, with null passed as the second
        // argument.
        launchOptionalToCallback(block = {
            saveSuggestion(suggestion)
        }, null, lifeCycleScope)
    }

    suspend fun saveSuggestion(suggestion: String) {
        PayTvLogger.logger { " ${suggestion}" }
        val profileName = profileRepository.getProfileName().orEmpty()
        suggestionRepository.saveSuggestion(profileName, suggestion)
    }

    /**
     * Only logs the id and hands the suggestion to deleteSuggestionById.
     */
    override suspend fun recordSuggestion(suggestion: Suggestion) {
        PayTvLogger.logger { " ${suggestion.suggestionId}" }
        suggestionRepository.deleteSuggestionById(suggestion)
    }
}
