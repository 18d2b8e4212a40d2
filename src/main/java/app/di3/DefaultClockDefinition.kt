package app.di3

import app.datasource.Clock
import app.datasource.KoinServiceLocator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds Clock to a new KoinServiceLocator, so that class must implement Clock.
 */
internal object DefaultClockDefinition : Function2<Scope, ParametersHolder, Clock> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Clock = KoinServiceLocator()
}
