package app.di3

import app.datasource.PricingNetworkDataSource
import app.pricing.PricingModelRepositoryImpl
import app.pricing.PricingRepository
import cache.local.PricingCache2
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the pricing repository from the network source and PricingCache2. Its work runs on the
 * CoroutineModule.ioContextName context.
 */
internal object DownloadServiceDefinition : Function2<Scope, DefinitionParameters, PricingRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PricingRepository = PricingModelRepositoryImpl(
        scope.get<PricingNetworkDataSource>(),
        scope.get<PricingCache2>(),
        scope.get<CoroutineContext>(CoroutineModule.ioContextName)
    )
}
