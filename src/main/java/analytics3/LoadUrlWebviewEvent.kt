/*
 * Holds a URL string and a header title as a data class.
 */
package analytics3

data class LoadUrlWebviewEvent(
        val url: String,
        val headerTitle: String
)
