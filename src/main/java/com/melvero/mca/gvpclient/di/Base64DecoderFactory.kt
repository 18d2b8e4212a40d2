/*
 * Koin definition that ignores scope and parameters and returns the shared decoding function.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val Base64DecoderFactory: (Scope, DefinitionParameters) -> (String) -> String = { _, _ ->
    Base64DecodeFunction
}
