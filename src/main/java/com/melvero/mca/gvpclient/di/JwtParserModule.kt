/*
 * Wraps JwtParserBinding in a Koin module whose singles start lazily and cannot override existing
 * bindings.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.module.Module
import org.koin.dsl.module

object JwtParserModule : ModuleProvider {
    override fun createModule(): Module = module(
        createdAtStart = false,
        override = false,
        moduleDeclaration = JwtParserBinding,
    )
}
