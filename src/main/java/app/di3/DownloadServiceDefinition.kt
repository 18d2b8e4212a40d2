package app.di3

import app.datasource.PricingNetworkDataSource
import app.pricing.PricingModelRepositoryImpl
import app.pricing.PricingRepository
import cache.local.PricingStore
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the pricing repository from the network source and PricingStore. Its work runs on the
 * CoroutineModule.ioContextName context.
 */
internal object DownloadServiceDefinition : Function2<Scope, DefinitionParameters, PricingRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PricingRepository = PricingModelRepositoryImpl(
        scope.get<PricingNetworkDataSource>(),
        scope.get<PricingStore>(),
        scope.get<CoroutineContext>(CoroutineModule.ioContextName)
    )
}
