/*
 * Names the three authorization schemes, each paired with its header label.
 */
package app.bff

enum class AuthType(val label: String) {
    BASIC("Basic"),
    REFRESH("Refresh"),
    BEARER("Bearer"),
}
