package app.user

/**
 * Outcome of comparing a stored user timestamp with the server's: the server's value changed, stayed the same, or
 * could not be read.
 */
sealed class EpisodeResult {
    data class Updated(val timestamp: Long) : EpisodeResult()
    data class Unchanged(val timestamp: Long) : EpisodeResult()
    object ErrorResult : EpisodeResult()
}
