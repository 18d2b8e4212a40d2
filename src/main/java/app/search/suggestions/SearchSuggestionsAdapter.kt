/*
 * Shows up to four search suggestions in a RecyclerView and bolds the current query inside each
 * one. The adapter keeps one mutable list and a query string; updateSuggestions replaces both
 * together, then calls a full notifyDataSetChanged. Loading the history and filtering it by a
 * query run in lifeCycleScope through the suggestion use case from ServiceLocator, and their
 * results go through updateSuggestions. A row click goes to analytics and then to EventDispatcher.
 * A delete removes the item from the list at once and calls the use case in the background.
 * Without a scope, no load or use case call runs.
 */
package app.search.suggestions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker
import ar.onvideo.R
import app.loader.EventDispatcher
import app.ui.binding.SuggestionItemBinding
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Suggestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import locator.ServiceLocator
import java.util.Locale

   class SearchSuggestionsAdapter(
    private val suggestions: MutableList<Suggestion>,
    private var currentQuery: String = "",
    private val lifeCycleScope: CoroutineScope? = null
) :
    RecyclerView.Adapter<SearchSuggestionsAdapter.SuggestionViewHolder>() {
    companion object {

        /**
         * Maximum amount of suggestions shown.
         */
        private const val AMOUNT_SHOWN = 4
    }

    private fun highlightQuery(suggestionView: DecoratorTextView, suggestion: String) {
        val highlightedSuggestion = SpannableStringBuilder(suggestion)
        // Matching ignores case because both strings are lowercased in the default locale, and
        // only the first occurrence is bolded. Example: query "ne" in "News" gives index 0 and a
        // span from 0 up to 2.
        val indexOfQuery = suggestion.lowercase(Locale.getDefault())
            .indexOf(currentQuery.lowercase(Locale.getDefault()))
        // With no match, the view's text is left as it is.
        if (indexOfQuery >= 0) {
            highlightedSuggestion.setSpan(
                StyleSpan(Typeface.BOLD),
                indexOfQuery,
                indexOfQuery + currentQuery.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            suggestionView.text = highlightedSuggestion
        }
    }

    private fun recordSuggestionClick(suggestionItem: Suggestion) {
        val source = if (suggestionItem.isHistoricalSuggestion) "history" else "suggestion"
        // The position is the item's index in the whole list, or -1 if the item is no longer in
        // it.
        val position: Int = suggestions.indexOf(suggestionItem)
        AnalyticsTracker.trackSearchHelp(suggestionItem.suggestion, position, source)

    }

    override fun getItemCount(): Int {
        // The count is capped, so rows past the fourth are never bound even though the list keeps
        // them. Six suggestions show 4, and two show 2.
        return if (suggestions.size <= AMOUNT_SHOWN) suggestions.size else AMOUNT_SHOWN
    }

    fun filterHistoricalSuggestionsByQuery(query: String) {
        lifeCycleScope?.launch {
            val suggestionUseCase = ServiceLocator.getSuggestionUseCase()
            // Every stored suggestion is checked with a case-insensitive contains, and the query
            // then becomes the highlighted text.
            val filteredSuggestions =
                suggestionUseCase.getAllSuggestionsByProfileId().filter { suggestion ->
                    suggestion.suggestion.contains(query, true)
                }
            updateSuggestions(filteredSuggestions, query)
        }
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.binding.setSuggestion(suggestions[position])
        holder.binding.setHandler(this)
        highlightQuery(holder.textView, suggestions[position].suggestion)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding: SuggestionItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_suggestion,
            parent,
            false
        )
        return SuggestionViewHolder(binding)
    }

    fun onDeleteSuggestionClicked(suggestionItem: Suggestion) {
        lifeCycleScope?.launch {
            val suggestionUseCase = ServiceLocator.getSuggestionUseCase()
            suggestionUseCase.recordSuggestion(suggestionItem)
        }
        // The row disappears at once, without waiting for the launched use case call to finish.
        suggestions.remove(suggestionItem)
        notifyDataSetChanged()
    }

    fun onSuggestionClicked(suggestion: Suggestion) {
        recordSuggestionClick(suggestion)
        EventDispatcher.postSearch(suggestion.suggestion)
    }

    /**
     * Replaces the data set with [newSuggestions] and sets the query to highlight.
     */
    fun updateSuggestions(newSuggestions: List<Suggestion>, newQuery: String) {
        currentQuery = newQuery

        suggestions.clear()
        suggestions.addAll(newSuggestions)
        notifyDataSetChanged()
    }

    /**
     * Updates the data set with new historic suggestions.
     */

    fun updateHistoricSuggestions() {
        // The list is emptied and notified right away. It is refilled only when the launched load
        // finishes, and never without a scope.
        suggestions.clear()
        notifyDataSetChanged()
        lifeCycleScope?.launch {
            val suggestionUseCase = ServiceLocator.getSuggestionUseCase()
            updateSuggestions(suggestionUseCase.getAllSuggestionsByProfileId(), "")
        }
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter. The text view is looked up
     * once here and reused by onBindViewHolder for highlighting.
     */
    inner class SuggestionViewHolder(suggestionBinding: SuggestionItemBinding) :
        RecyclerView.ViewHolder(suggestionBinding.root) {
        val binding: SuggestionItemBinding
        val textView: DecoratorTextView

        init {
            this.binding = suggestionBinding
            textView = suggestionBinding.root.findViewById<View>(R.id.text_item_search) as DecoratorTextView
        }
    }
}
