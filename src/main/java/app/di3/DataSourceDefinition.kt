package app.di3

import app.datasource.DataSource
import app.datasource.SimpleKoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Binds DataSource to a new SimpleKoinComponent that takes nothing from the scope.
 */
internal object DataSourceDefinition : Function2<Scope, DefinitionParameters, DataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DataSource = SimpleKoinComponent()
}
