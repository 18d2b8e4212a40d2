/*
 * Binds each service interface to one concrete implementation as a Koin singleton, so every
 * injection of that interface gets the same instance.
 */
package app.di3

import app.NullProfileSession
import app.SessionCallbacks
import app.config2.AppSettings
import app.config2.CastConfiguration
import app.config2.CastConfigurationImpl
import app.config2.DialConfig
import app.config2.SimpleToggle
import app.config2.Toggleable
import app.config3.BaseUrlProvider
import app.config3.SettingsStore
import app.config3.SettingsStoreImpl
import app.config3.UrlSettings
import org.koin.core.module.Module
import org.koin.dsl.module

object ServiceModule : ModuleDefinition {
    override fun module(): Module = module {
        // get() resolves the constructor argument by type from the loaded modules and fails if no
        // matching definition is registered.
        single<SettingsStore> { SettingsStoreImpl(get()) }
        single<UrlSettings> { BaseUrlProvider() }
        single<CastConfiguration> { CastConfigurationImpl() }
        single<DialConfig> { AppSettings() }
        single<Toggleable> { SimpleToggle() }
        single<SessionCallbacks> { NullProfileSession() }
    }
}
