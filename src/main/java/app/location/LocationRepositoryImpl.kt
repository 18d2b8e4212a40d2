/*
 * Forwards both lookups unchanged to the injected LocationDataSource; when that source is null,
 * each call returns null without doing anything else.
 */
package app.location

import com.melvero.mca.gvpclient.model.Location
import org.koin.core.KoinComponent

class LocationRepositoryImpl(
    private val locationDataSource: LocationDataSource?
) : LocationRepository, KoinComponent {
    override suspend fun fetchRegion(): String? {
        return locationDataSource?.fetchRegion()
    }

    override suspend fun fetchLocation(checkType: LocationRepository.CheckType): Location? {
        return locationDataSource?.fetchLocation(checkType)
    }
}
