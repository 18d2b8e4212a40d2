/*
 * A closed set of two data-free detail states, Loading2 and Failed, so when checks can be
 * exhaustive.
 */
package app.navigation2

sealed class DetailEvent {
    object Loading2: DetailEvent()
    object Failed: DetailEvent()
}
