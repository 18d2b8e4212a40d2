/*
 * Supplies MyTvSectionLocalDataSource as a new MyTvSectionsCache, needing nothing from the scope
 * and reading no parameters.
 */
package app.di3

import cache.local.MyTvSectionLocalDataSource
import cache.local.MyTvSectionsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyTvSectionLocalDataSourceDefinition : Function2<Scope, DefinitionParameters, MyTvSectionLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MyTvSectionLocalDataSource = MyTvSectionsCache()
}
