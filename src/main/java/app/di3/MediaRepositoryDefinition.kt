package app.di3

import app.autoplay.AutoPlayRepository
import app.autoplay.AutoPlayRepositoryImpl
import cache.local.AutoPlayStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AutoPlayRepositoryImpl over the AutoPlayStore. Unlike most definitions here, it injects
 * no coroutine context.
 */
internal object MediaRepositoryDefinition : Function2<Scope, ParametersHolder, AutoPlayRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AutoPlayRepository {
        return AutoPlayRepositoryImpl(
            scope.get<AutoPlayStore>()
        )
    }
}
