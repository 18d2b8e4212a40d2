/*
 * Builds the SubscriptionRepository from user, profile and live channel repositories plus the
 * subscription network source, each resolved from the scope.
 */
package app.di3

import subscription.SubscriptionRepository
import subscription.SubscriptionRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * Parameters are not read; the CoroutineContext bound to CoroutineModule.IO_DISPATCHER becomes the
 * repository's ioDispatcher.
 */
internal val SubscriptionRepositoryFactory: (Scope, DefinitionParameters) -> SubscriptionRepository = { scope: Scope, _: DefinitionParameters ->
    SubscriptionRepositoryImpl(
        userRepository = scope.get(),
        profileRepository = scope.get(),
        liveChannelRepository = scope.get(),
        subscriptionNetworkDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
