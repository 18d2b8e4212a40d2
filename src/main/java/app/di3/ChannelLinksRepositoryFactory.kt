package app.di3

import app.livechannel2.ChannelLinksRepository
import app.livechannel2.ChannelLinksRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import sz.a_2

/**
 * Arguments resolve in written order, so a failing lookup stops construction before the later ones
 * run.
 */
internal val ChannelLinksRepositoryFactory: (Scope, a_2) -> ChannelLinksRepository = { scope: Scope, _: a_2 ->
    ChannelLinksRepositoryImpl(
        linkLocalDataSource = scope.get(),
        channelLinksNetworkDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
