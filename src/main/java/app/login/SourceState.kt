/*
 * Holds a content source state, with one case that carries a URL.
 */
package app.login

sealed class SourceState {
    class Url(val contentUrl: String) : SourceState()
}
