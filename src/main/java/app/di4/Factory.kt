package app.di4

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Koin definition written as an object: builds a T from the scope and the definition parameters.
 */
typealias Factory<T> = (Scope, DefinitionParameters) -> T
