/*
 * Builds the BffItemService chosen by request mode, reading a String file name and then a
 * RequestMode from the parameters in that order. Both choices use the scope's
 * BffNetworkDataSourceDelegate.
 */
package app.di3

import app.datasource.BffItemService
import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.BffUniqueDetailDataSource
import app.datasource.MockBFFUniqueDetailNetworkDataSourceImpl
import app.paging.RequestMode
import app.paging.isReal
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

// Parameters: the mock file name, then the request mode.
internal val BffItemServiceFactory: (Scope, DefinitionParameters) -> BffItemService = { scope: Scope, params: DefinitionParameters ->
    val fileName = params.component1<String>()
    val mode = params.component2<RequestMode>()
    if (mode.isReal) {
        // Real mode uses the BFF detail source and ignores the file name.
        BffUniqueDetailDataSource(
            bffNetworkDataSourceDelegate = scope.get<BffNetworkDataSourceDelegate>(),
        )
    } else {
        // The mock receives the file name as its response.
        MockBFFUniqueDetailNetworkDataSourceImpl(
            response = fileName,
            bffNetworkDataSourceDelegate = scope.get<BffNetworkDataSourceDelegate>(),
        )
    }
}
