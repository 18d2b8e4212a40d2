/*
 * Supplies a RootKoinComponent as the RootDataSource, built with no arguments and no other scope
 * lookups.
 */
package app.di3

import app.datasource.RootKoinComponent
import app.datasource.RootDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val RootKoinComponentSourceFactory: Scope.(DefinitionParameters) -> RootDataSource = {
    RootKoinComponent()
}
