/*
 * Declares suggestion operations: merging recommended suggestions with stored ones, listing,
 * saving and recording them. Every method but saveSuggestion suspends; that one takes a
 * CoroutineScope to launch its work in instead.
 */
package app.suggestions

import com.melvero.mca.gvpclient.model.app.Suggestion
import kotlinx.coroutines.CoroutineScope

interface SuggestionUseCase {
    suspend fun mergeWithHistoricalSuggestions(recommendedSuggestions: MutableList<Suggestion>)
        : MutableList<Suggestion>

    suspend fun getAllSuggestionsByProfileId(): MutableList<Suggestion>

    fun saveSuggestion(suggestion: String, lifeCycleScope: CoroutineScope)
    suspend fun recordSuggestion(suggestion: Suggestion)
}
