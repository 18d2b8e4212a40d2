package app.navigation

import app.di4.ModuleProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The navigation entry in the start-up list. The navigators that the app resolves are registered
 * elsewhere (InitNavigator in LoginModule, ThirdPartyPlayer in AppModule, the drawer's view model in
 * MenuStateModule), so this module adds no definition of its own.
 */
object NavigatorModule : ModuleProvider {
    override fun module(): Module = module { }
}
