/*
 * Builds the home section data source over the BFF, pairing the SectionMapper with the
 * BffNetworkDataSourceDelegate.
 */
package app.di3

import app.datasource.BFFHomeNetworkDataSourceImpl
import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.HomeSectionDataSource
import app.mapping.SectionMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Both collaborators come from the scope; parameters are unused, so no request mode can select a
 * mock here.
 */
internal val HomeSectionDataSourceFactory: (Scope, DefinitionParameters) -> HomeSectionDataSource = { scope: Scope, _: DefinitionParameters ->
    BFFHomeNetworkDataSourceImpl(
        bffParser = scope.get<SectionMapper>(),
        bffNetworkDataSourceDelegate = scope.get<BffNetworkDataSourceDelegate>(),
    )
}
