package app.di3

import app.location.LocationDataSource
import app.location.LocationRepository
import app.location.LocationRepositoryImpl

/**
 * LocationDataSource is the only dependency, requested through j rather than g.
 */
internal val LocationRepositoryFactory: vz.a_2.(sz.a_2) -> LocationRepository = {
    LocationRepositoryImpl(j(LocationDataSource::class, null, null))
}
