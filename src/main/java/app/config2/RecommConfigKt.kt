/*
 * Returns recommendation UX type names from the global config. Each falls back to a fixed default
 * when the config, its recomm section or the field is missing. The subscription page is the
 * exception and returns null instead.
 */
package app.config2

import app.SessionFacade

fun RecommConfig.getAutocompleteUxType(): String =
    SessionFacade.global?.recomm?.uxrAutocomplete ?: "AUTOCOMPLETE"

fun RecommConfig.getLiveNowUxType(): String =
    SessionFacade.global?.recomm?.uxLiveNow ?: "LIVE_NOW"

fun RecommConfig.getVodSimilarUxType(): String =
    SessionFacade.global?.recomm?.uxrVoDSimilar ?: "VOD_SIMILAR"

fun RecommConfig.getSearchUxType(): String =
    SessionFacade.global?.recomm?.uxSearch ?: "SEARCH"

fun RecommConfig.getGhostSearchUxType(): String =
    SessionFacade.global?.recomm?.uxrSearchGhost ?: "GHOST_SEARCH"

fun RecommConfig.getSimilarUxType(): String =
    SessionFacade.global?.recomm?.uxrSimilar ?: "SIMILAR"

/**
 * No default here, so callers must handle null.
 */
fun RecommConfig.getSubscriptionPageUx(): String? =
    SessionFacade.global?.recomm?.uxrSubscriptionPage
