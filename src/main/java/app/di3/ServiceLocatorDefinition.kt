/*
 * Supplies the ServiceLocator binding, resolving nothing from the scope and ignoring the
 * parameters.
 */
package app.di3

import app.datasource.ServiceLocator
import app.datasource.KoinServiceLocator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Binds ServiceLocator to a new KoinServiceLocator.
 */
internal object ServiceLocatorDefinition : Function2<Scope, DefinitionParameters, ServiceLocator> {
    /**
     * Each run of this definition constructs a separate instance.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ServiceLocator = KoinServiceLocator()
}
