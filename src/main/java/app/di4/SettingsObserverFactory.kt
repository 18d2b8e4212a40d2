/*
 * Supplies SettingsObserver through its no-argument constructor, with no injected dependencies.
 */
package app.di4

import org.koin.core.definition.Definition
import app.player2.SettingsObserver

internal val SettingsObserverFactory: Definition<SettingsObserver> = {
    SettingsObserver()
}
