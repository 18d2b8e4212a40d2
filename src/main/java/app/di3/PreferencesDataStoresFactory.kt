/*
 * Creates PreferencesDataStores from one dependency resolved by type from the Koin scope, ignoring
 * the definition parameters.
 */
package app.di3

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.preferences.PreferencesDataStores

internal object PreferencesDataStoresFactory : (Scope, DefinitionParameters) -> PreferencesDataStores {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreferencesDataStores {
        return PreferencesDataStores(scope.get())
    }
}
