package app.di4

import app.quadezo.EpgSource
import producers.CompanyProducerRepository
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.go.common.usecases.GenericCoverItemsUseCaseImpl
import distributor.DistributorRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MediaUseCaseFactory : Function2<Scope, DefinitionParameters, CatalogScheduleMappingUseCase> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): CatalogScheduleMappingUseCase {
        // Declared as CatalogScheduleMappingUseCase, so consumers see only that interface.
        // Arguments are positional: producer, distributor, then EPG source.
        return GenericCoverItemsUseCaseImpl(
            factory.get<CompanyProducerRepository>(),
            factory.get<DistributorRepository>(),
            factory.get<EpgSource>()
        )
    }
}
