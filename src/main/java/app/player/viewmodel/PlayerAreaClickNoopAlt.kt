/*
 * A second click action with no effect: invoke returns Unit and changes no state.
 */
package app.player.viewmodel

internal class PlayerAreaClickNoopAlt {
    suspend operator fun invoke() = Unit
}
