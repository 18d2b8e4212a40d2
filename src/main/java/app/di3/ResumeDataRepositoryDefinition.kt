/*
 * Supplies the cache.local ResumeDataRepository as a new ResumeDataCache with no dependencies, the
 * type ResumeRepositoryDefinition asks for as its local source.
 */
package app.di3

import cache.local.ResumeDataCache
import cache.local.ResumeDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResumeDataRepositoryDefinition : Function2<Scope, DefinitionParameters, ResumeDataRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResumeDataRepository = ResumeDataCache()
}
