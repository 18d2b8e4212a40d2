/*
 * Holds the EPG screen state: whether the loading view shows and which channel position is first
 * visible.
 */
package epg3

internal data class EpgUiState(
    val loadingViewVisible: Boolean,
    val firstChannelVisiblePosition: Int
)
