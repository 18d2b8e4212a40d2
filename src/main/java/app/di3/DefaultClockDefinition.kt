package app.di3

import app.datasource.Clock
import app.datasource.KoinServiceLocator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Binds Clock to a new KoinServiceLocator, so that class must implement Clock.
 */
internal object DefaultClockDefinition : Function2<Scope, DefinitionParameters, Clock> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Clock = KoinServiceLocator()
}
