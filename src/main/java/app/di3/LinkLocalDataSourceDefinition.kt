/*
 * Supplies LinkLocalDataSource as a new LinkCache built with no dependencies, leaving scope and
 * parameters unused.
 */
package app.di3

import cache.local.LinkCache
import cache.local.LinkLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkLocalDataSourceDefinition : Function2<Scope, DefinitionParameters, LinkLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LinkLocalDataSource = LinkCache()
}
