/*
 * Contract for triggering a refresh of live streams, invoked as a function.
 */
package app.usecases

interface RefreshLiveStreamsUseCase {
    suspend operator fun invoke()
}
