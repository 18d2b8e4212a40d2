/*
 * Builds the PVR recording data source as BFFPVRRecordingsNetworkDataSourceImpl from a
 * BffNetworkDataSourceDelegate and a SectionMapper, both resolved from the scope, with the mapper
 * passed as bffParser; definition parameters are unused.
 */
package app.di3

import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.BFFPVRRecordingsNetworkDataSourceImpl
import app.datasource.PvrRecordingDataSource
import app.mapping.SectionMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PvrRecordingDataSourceFactory : (Scope, DefinitionParameters) -> PvrRecordingDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PvrRecordingDataSource {
        val bffMapper = scope.get<SectionMapper>()
        return BFFPVRRecordingsNetworkDataSourceImpl(
            bffNetworkDataSourceDelegate = scope.get<BffNetworkDataSourceDelegate>(),
            bffParser = bffMapper
        )
    }
}
