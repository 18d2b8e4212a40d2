package app.di3

import cache.local.LinkCache
import cache.local.LinkLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds LinkLocalDataSource to a new LinkCache that takes nothing from the scope.
 */
internal object DefaultCacheDefinition : Function2<Scope, ParametersHolder, LinkLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LinkLocalDataSource = LinkCache()
}
