package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.db.room.SuggestionEntity

/**
 * A search suggestion: its text, and for one from the profile's history, its stored id.
 */
class Suggestion(
    text: String = "",
    var suggestionId: Int? = null,
    var isHistoricalSuggestion: Boolean = false
) {
    var suggestion: String = text

    override fun toString() = "Suggestion(suggestion=$suggestion, suggestionId=$suggestionId, isHistoricalSuggestion=$isHistoricalSuggestion)"
}

/** Stored suggestions, in their order, as historical suggestions. */
fun List<SuggestionEntity>.toSuggestions(): List<Suggestion> = map { Suggestion(it.suggestion, it.id, true) }
