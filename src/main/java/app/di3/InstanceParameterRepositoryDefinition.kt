/*
 * Builds InstanceParameterRepositoryImpl from a settings network source, a key-value local store,
 * a FutSettingsStore and the IO dispatcher. All four are resolved from the scope each time invoke
 * runs.
 */
package app.di3

import app.datasource.SettingsNetworkDataSource
import app.instanceparameter.InstanceParameterRepository
import app.instanceparameter.InstanceParameterRepositoryImpl
import cache.local.FutSettingsStore
import cache.local.KeyValuesLocalDataSource
import app.coroutine.IoDispatcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class InstanceParameterRepositoryDefinition : Lambda<InstanceParameterRepository>(2), Function2<Scope,
    DefinitionParameters, InstanceParameterRepository> {
  /**
   * The three data-source lookups have no qualifier; the dispatcher is the only qualified lookup.
   * AuthRepositoryDefinition depends on this repository, so none of these bindings may resolve
   * AuthRepository, or resolution would recurse.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): InstanceParameterRepository =
      InstanceParameterRepositoryImpl(instanceParameterNetworkDataSource =
      scope.get<SettingsNetworkDataSource>(null, null), keyValuesLocalDataSource =
      scope.get<KeyValuesLocalDataSource>(null, null), futSettingsLocalDataSource =
      scope.get<FutSettingsStore>(null, null), ioDispatcher =
      scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))

  public companion object {
    // One stateless instance serves every resolution.
    public val instance: InstanceParameterRepositoryDefinition = InstanceParameterRepositoryDefinition()
  }
}
