/*
 * Chooses the MyTvDataSource by request mode: a real BFF source, or a mock that serves a named
 * response file. Parameters must come in order, a String file name then a RequestMode.
 */
package app.di3

import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.MyTvDataSource
import app.datasource.MyTvDataSourceImpl
import app.datasource.BFFMyTVNetworkDataSourceImpl
import app.mapping.SectionMapper
import app.paging.RequestMode
import app.paging.isReal
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

// Parameters: the mock file name, then the request mode.
internal val MyTvDataSourceFactory: (Scope, DefinitionParameters) -> MyTvDataSource = { scope: Scope, params: DefinitionParameters ->
    val fileName = params.component1<String>()
    val mode = params.component2<RequestMode>()
    if (mode.isReal) {
        // Real mode ignores the file name and calls through the delegate.
        BFFMyTVNetworkDataSourceImpl(
            bffParser = scope.get<SectionMapper>(),
            bffNetworkDataSourceDelegate = scope.get<BffNetworkDataSourceDelegate>(),
        )
    } else {
        // The mock shares the SectionMapper but takes no network delegate.
        MyTvDataSourceImpl(
            bffParser = scope.get<SectionMapper>(),
            response = fileName,
        )
    }
}
