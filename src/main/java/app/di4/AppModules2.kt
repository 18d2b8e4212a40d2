package app.di4

import app.home.di.HomeModule
import app.di.AppModule as EpgAppModule

/**
 * Registry of additional Koin module providers used in the application: the modules that the start-up
 * list does not name.
 */
val modules: List<ModuleProvider> = listOf(HomeModule, CoverModules, AuraModule, ChannelManagementModule, EpgAppModule, PlayerFeatureKeys)

fun additionalModules(): List<ModuleProvider> = modules
