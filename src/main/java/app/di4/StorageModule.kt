/*
 * Declares Koin factories for redirect and refresh use cases, so each lookup builds a new use case
 * around repositories resolved from other modules. Only the thumbnail use case also needs two Int
 * quality settings, which must be declared elsewhere under PlayerFeatureKeys qualifiers.
 */
package app.di4

import app.usecases.LiveChannelsRedirectUseCase
import app.usecases.LiveChannelsRedirectUseCaseImpl
import app.usecases.LiveStreamRedirectUseCase
import app.usecases.LiveStreamRedirectUseCaseImpl
import app.usecases.RefreshLiveStreamsUseCase
import app.usecases.RefreshLiveStreamsUseCaseImpl
import app.usecases.UpdateThumbnailRedirectedUrlUseCase
import app.usecases.UpdateThumbnailRedirectedUrlUseCaseImpl
import app.usecases.VodRedirectedUrlUseCase
import app.usecases.VodRedirectedUrlUseCaseImpl
import app.extensions.VideoListHelper
import livestream.repository.LiveStreamRepository
import redirection.RedirectionURLRepository
import org.koin.dsl.module

object StorageModule : ModuleProvider {

    override fun module() = module {

        // Neither RedirectionURLRepository nor VideoListHelper is declared here, so both must come
        // from another loaded module.
        factory<VodRedirectedUrlUseCase> {
            VodRedirectedUrlUseCaseImpl(
                get<RedirectionURLRepository>(),
                get<VideoListHelper>()
            )
        }

        // All three live-stream use cases take the same LiveStreamRepository type; whether they
        // share one instance depends on how that repository is declared.
        factory<LiveChannelsRedirectUseCase> {
            LiveChannelsRedirectUseCaseImpl(
                get<LiveStreamRepository>()
            )
        }

        factory<LiveStreamRedirectUseCase> {
            LiveStreamRedirectUseCaseImpl(
                get<LiveStreamRepository>()
            )
        }

        factory<RefreshLiveStreamsUseCase> {
            RefreshLiveStreamsUseCaseImpl(
                get<LiveStreamRepository>()
            )
        }

        factory<UpdateThumbnailRedirectedUrlUseCase> {
            // Both quality values are plain Int, so only the qualifiers distinguish them; the
            // arguments are positional, low quality before high.
            UpdateThumbnailRedirectedUrlUseCaseImpl(
                get<RedirectionURLRepository>(),
                get<Int>(PlayerFeatureKeys.thumbnailsLowQuality),
                get<Int>(PlayerFeatureKeys.thumbnailsHighQuality),
            )
        }
    }
}
