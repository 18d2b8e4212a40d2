/*
 * Registers a Koin factory that builds a new MenuInfoRepositoryImpl on each lookup, resolving its
 * repository argument from the graph.
 */
package app.di4

import app.channel5.MenuInfoRepository
import app.channel5.MenuInfoRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module

object ServiceModule2 : ModuleProvider {
    override fun module(): Module = module {
        factory<MenuInfoRepository> {
            MenuInfoRepositoryImpl(
                repository = get()
            )
        }
    }
}
