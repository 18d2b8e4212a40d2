/*
 * Supplies ChannelVideosUseCase as GetCDNStreamVideosUseCaseImpl, with the explicit type argument
 * asking Koin for the LiveStreamRepository binding.
 */
package app.di4

import player.usecases.ChannelVideosUseCase
import player.usecases.GetCDNStreamVideosUseCaseImpl
import livestream.repository.LiveStreamRepository
import org.koin.core.definition.Definition

internal val ChannelVideosUseCaseFactory: Definition<ChannelVideosUseCase> = {
    GetCDNStreamVideosUseCaseImpl(get<LiveStreamRepository>())
}
