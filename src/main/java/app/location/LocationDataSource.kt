package app.location

import com.melvero.mca.gvpclient.model.Location

/**
 * Unlike LocationRepository, both calls here return non-null values.
 */
interface LocationDataSource {
    suspend fun fetchRegion(): String

    suspend fun fetchLocation(checkType: LocationRepository.CheckType): Location
}
