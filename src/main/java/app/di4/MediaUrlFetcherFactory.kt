package app.di4

import player.usecases.MediaUrlFetcher
import player.usecases.MediaUrlsUseCaseImpl
import org.koin.core.definition.Definition
import playback2.PlaybackRepository

/**
 * To generate [MediaUrlsUseCaseImpl] we just need one single element,
 * the corresponding [PlaybackRepository]
 */
internal val MediaUrlFetcherFactory: Definition<MediaUrlFetcher> = {
    MediaUrlsUseCaseImpl(get())
}
