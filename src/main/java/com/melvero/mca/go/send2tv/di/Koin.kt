/*
 * Collects every provider's Koin module once and loads them all together into the running global
 * Koin context.
 */
package com.melvero.mca.go.send2tv.di

import org.koin.core.module.Module
import org.koin.core.context.loadKoinModules

private val allModules: List<Module> =
    listOf(
        UtilsModule,
        ObservableModule,
        ErrorModule,
        ApiModule,
        ScopeModule,
        RepositoryModule,
        RxModule,
        STBModule,
        ChromecastModule
    ).map { it.module() }

/**
 * Koin must already be started before this is called.
 */
fun initializeKoin() {
    loadKoinModules(allModules)
}
