/*
 * Creates a ChannelLinksRepositoryImpl from the scope's link local source, channel links network
 * source and IO dispatcher.
 */
package app.di3

import app.livechannel2.ChannelLinksRepository
import app.livechannel2.ChannelLinksRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * The parameters are never read, and the dispatcher is found by the IO_DISPATCHER qualifier.
 */
internal val ChannelLinksRepositoryFactory: (Scope, DefinitionParameters) -> ChannelLinksRepository = { scope: Scope, _: DefinitionParameters ->
    ChannelLinksRepositoryImpl(
        linkLocalDataSource = scope.get(),
        channelLinksNetworkDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
