/*
 * Koin definition for InstanceSettingsDataSource, backed by the UniApi network implementation; to
 * use a different data source, only the constructor call below needs to change, since callers keep
 * resolving the interface type.
 */
package app.di3

import app.datasource.InstanceSettingsDataSource
import app.datasource.UniApiInstanceSettingsNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object InstanceSettingsDataSourceFactory : Lambda<InstanceSettingsDataSource>(2), Function2<Scope, DefinitionParameters, InstanceSettingsDataSource> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): InstanceSettingsDataSource {
        // Created without scope lookups; each invocation returns a new
        // UniApiInstanceSettingsNetworkDataSourceImpl typed as InstanceSettingsDataSource.
        return UniApiInstanceSettingsNetworkDataSourceImpl()
    }
}
