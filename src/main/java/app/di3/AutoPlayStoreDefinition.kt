/*
 * Binds AutoPlayStore to PreferencesUserSettingsDataSourceImpl, which is built from the
 * PreferencesDataStores binding in the scope, looked up without a qualifier. params is ignored.
 */
package app.di3

import app.preferences.PreferencesDataStores
import app.preferences.PreferencesUserSettingsDataSourceImpl
import cache.local.AutoPlayStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AutoPlayStoreDefinition : Lambda<AutoPlayStore>(2), Function2<Scope, DefinitionParameters, AutoPlayStore> {
  /**
   * The preferences data store is resolved again each time this runs. If it is missing, scope.get
   * throws.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): AutoPlayStore =
      PreferencesUserSettingsDataSourceImpl(preferencesDataStore =
      scope.get<PreferencesDataStores>(null, null))

  public companion object {
    public val instance: AutoPlayStoreDefinition = AutoPlayStoreDefinition()
  }
}
