/*
 * Supplies a nullable region and a nullable location for a given CheckType.
 */
package app.location

import com.melvero.mca.gvpclient.model.Location

interface LocationDataSource {
    suspend fun fetchRegion(): String?

    suspend fun fetchLocation(checkType: LocationRepository.CheckType): Location?
}
