/*
 * Builds the catalog schedule mapping use case for Koin from the producer, distributor and EPG
 * source bindings in the calling scope. The definition parameters are ignored.
 */
package app.di4

import app.quadezo.EpgSource
import producers.CompanyProducerRepository
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.go.common.usecases.GetGenericCoverItemsUseCaseImpl
import distributor.DistributorRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CatalogScheduleMappingUseCaseFactory : Function2<Scope, DefinitionParameters, CatalogScheduleMappingUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CatalogScheduleMappingUseCase {
        // The concrete type is GetGenericCoverItemsUseCaseImpl. Its arguments are resolved left to
        // right, and any missing binding makes Koin throw before construction.
        return GetGenericCoverItemsUseCaseImpl(
            scope.get<CompanyProducerRepository>(),
            scope.get<DistributorRepository>(),
            scope.get<EpgSource>()
        )
    }
}
