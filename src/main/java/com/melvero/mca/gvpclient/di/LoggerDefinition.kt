/*
 * Koin definition that returns the LoggerImpl object itself and ignores scope and parameters, so
 * the Logger binding is that single object.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.util.logging.LoggerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoggerDefinition : (Scope, DefinitionParameters) -> LoggerImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoggerImpl = LoggerImpl
}
