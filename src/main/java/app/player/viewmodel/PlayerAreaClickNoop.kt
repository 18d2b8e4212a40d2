/*
 * Click action with no effect: invoke completes at once and returns Unit.
 */
package app.player.viewmodel

internal class PlayerAreaClickNoop {
    suspend operator fun invoke() = Unit
}
