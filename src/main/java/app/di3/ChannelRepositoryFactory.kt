/*
 * Wires a ChannelRepositoryImpl as the QuadezoCatalogSource, resolving its network source, user
 * and profile repositories and local session use case from the scope.
 */
package app.di3

import app.quadezo.QuadezoCatalogSource
import app.quadezo.ChannelRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * Parameters are ignored; the dispatcher is the CoroutineContext registered under
 * CoroutineModule.IO_DISPATCHER.
 */
internal val ChannelRepositoryFactory: (Scope, DefinitionParameters) -> QuadezoCatalogSource = { scope: Scope, _: DefinitionParameters ->
    ChannelRepositoryImpl(
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
        channelNetworkDataSource = scope.get(),
        userRepository = scope.get(),
        profileRepository = scope.get(),
        getLocalSessionUseCase = scope.get(),
    )
}
