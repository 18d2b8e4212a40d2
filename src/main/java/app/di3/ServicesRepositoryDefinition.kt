/*
 * Supplies ServicesRepository as a ServicesRepositoryImpl over the SubscriptionServiceSource and
 * SubscriptionStore. It runs on the context bound as CoroutineContext under
 * CoroutineModule.ioContextName.
 */
package app.di3

import app.datasource.SubscriptionServiceSource
import cache.local.SubscriptionStore
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import services.repository.ServicesRepository
import services.repository.ServicesRepositoryImpl

internal object ServicesRepositoryDefinition : Function2<Scope, DefinitionParameters, ServicesRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ServicesRepository {
        // Arguments are positional: source, store, then context. The parameters passed to the
        // definition are unused.
        return ServicesRepositoryImpl(
            scope.get<SubscriptionServiceSource>(),
            scope.get<SubscriptionStore>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
