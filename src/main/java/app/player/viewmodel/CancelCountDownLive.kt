/*
 * Invoking this suspend step does nothing, and it holds no state.
 */
package app.player.viewmodel

internal class CancelCountDownLive {
    suspend operator fun invoke(){}
}
