package com.lordalin.video.stv.di

import com.lordalin.video.stv.logging.DefaultLogger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides the shared DefaultLogger instance for its Koin definition
 */
object LoggerDefinition: Function2<Scope, DefinitionParameters, DefaultLogger> {
    /**
     * Returns the existing instance rather than creating one, so Koin and direct callers of
     * DefaultLogger.instance share one object.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DefaultLogger {
        return DefaultLogger
    }
}
