package app.di3

import app.location.LocationDataSource
import app.location.LocationRepository
import app.location.LocationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * LocationDataSource is the only dependency, requested through getOrNull rather than get.
 */
internal val LocationRepositoryFactory: Scope.(DefinitionParameters) -> LocationRepository = {
    LocationRepositoryImpl(getOrNull(LocationDataSource::class, null, null))
}
