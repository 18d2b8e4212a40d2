package redirection

/**
 * This is a container class which each element is a url that we want to
 * pass to the redirection URL API
 */
internal data class RedirectionData(
    var url: String,
    val videoId: Long,
)
