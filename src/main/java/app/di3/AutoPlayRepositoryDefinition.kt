/*
 * Supplies AutoPlayRepository as a new AutoPlayRepositoryImpl wrapped around the AutoPlayStore
 * found in the scope, ignoring the parameters.
 */
package app.di3

import app.autoplay.AutoPlayRepository
import app.autoplay.AutoPlayRepositoryImpl
import cache.local.AutoPlayStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AutoPlayRepositoryDefinition : Function2<Scope, DefinitionParameters, AutoPlayRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AutoPlayRepository {
        // Koin throws if no AutoPlayStore is registered.
        return AutoPlayRepositoryImpl(
            scope.get<AutoPlayStore>()
        )
    }
}
