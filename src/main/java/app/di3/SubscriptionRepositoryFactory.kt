package app.di3

import subscription.SubscriptionRepository
import subscription.SubscriptionRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import sz.a_2

/**
 * Five lookups per construction; if any definition is missing, the whole factory call fails.
 */
internal val SubscriptionRepositoryFactory: (Scope, a_2) -> SubscriptionRepository = { scope: Scope, _: a_2 ->
    SubscriptionRepositoryImpl(
        userRepository = scope.get(),
        profileRepository = scope.get(),
        epgSource = scope.get(),
        quadezoCatalogDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
