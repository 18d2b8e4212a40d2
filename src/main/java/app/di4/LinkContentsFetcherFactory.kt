/*
 * Builds the link contents fetcher for Koin as LinkContentsUseCaseImpl, fed by the channel links
 * repository and the user repository from the calling scope.
 */
package app.di4

import app.user.UserRepository
import recommended.LinkContentsFetcher
import recommended.LinkContentsUseCaseImpl
import app.livechannel2.ChannelLinksRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LinkContentsFetcherFactory : Function2<Scope, DefinitionParameters, LinkContentsFetcher> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LinkContentsFetcher {
        return LinkContentsUseCaseImpl(
            scope.get<ChannelLinksRepository>(),
            scope.get<UserRepository>()
        )
    }
}
