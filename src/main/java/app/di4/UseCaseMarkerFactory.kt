/*
 * Returns a new DefaultUseCaseMarker on every invoke. It takes no dependencies from the scope and
 * does not use the definition parameters.
 */
package app.di4

import com.melvero.mca.go.common.usecases.DefaultUseCaseMarker
import com.melvero.mca.go.common.usecases.UseCaseMarker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCaseMarkerFactory : Function2<Scope, DefinitionParameters, UseCaseMarker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UseCaseMarker {
        return DefaultUseCaseMarker()
    }
}
