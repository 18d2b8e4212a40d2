/*
 * Builds every listed module when the object is first used and loads them all into the running
 * Koin context on initialize, so Koin must already be started.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

object ModuleRegistry {

    private val modules: List<Module> = listOf(
        GvpNetworkModule,
        AuthModule,
        GvpModules,
        GvpModule,
        JwtParserModule
    ).map { it.createModule() }

    fun initialize() {
        loadKoinModules(modules)
    }

    /**
     * Returns the global Koin instance; Koin throws if no context has been started.
     */
    fun createClient(): Koin {
        return KoinContextHandler.get()
    }
}
