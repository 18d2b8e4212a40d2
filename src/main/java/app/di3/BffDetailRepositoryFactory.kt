/*
 * Builds a BffDetailRepository for Koin by resolving a BffItemService from the scope and wrapping
 * it in BffDetailRepositoryImpl; the incoming definition parameters are not used.
 */
package app.di3

import app.SessionFacade
import app.datasource.BffItemService
import app.detail.BffDetailRepository
import app.detail.BffDetailRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.paging.RequestMode

internal object BffDetailRepositoryFactory : (Scope, DefinitionParameters) -> BffDetailRepository {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BffDetailRepository {

        // The service is asked for with the BFF URL read from SessionFacade when this factory
        // runs, plus RequestMode.REAL.
        val service = scope.get<BffItemService>(
            parameters = {
                parametersOf(
                    SessionFacade.getBffUrl(),
                    RequestMode.REAL
                )
            }
        )

        return BffDetailRepositoryImpl(
            detailNetworkDataSource = service,
        )
    }
}
