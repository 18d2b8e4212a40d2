package app.di3

import app.datasource.ServiceLocatorComponent
import app.datasource.SimpleKoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Binds ServiceLocatorComponent to a new SimpleKoinComponent that takes nothing from the scope.
 */
internal object DefaultPreferenceDefinition : Function2<Scope, DefinitionParameters, ServiceLocatorComponent> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ServiceLocatorComponent = SimpleKoinComponent()
}
