/*
 * Koin definition that ignores scope and parameters and returns the shared encoding function.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val Base64EncoderFactory: (Scope, DefinitionParameters) -> (ByteArray) -> String = { _, _ ->
    Base64EncodeFunction
}
