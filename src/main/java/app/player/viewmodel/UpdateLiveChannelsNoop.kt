/*
 * Live channel update with no effect: invoke simply returns Unit.
 */
package app.player.viewmodel

internal class UpdateLiveChannelsNoop {
    suspend operator fun invoke() = Unit
}
