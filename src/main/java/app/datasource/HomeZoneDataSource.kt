/*
 * Declares how a user's home zone is loaded or refreshed, with an optional location and connection
 * data. The result is an Either of ApiException or HomeZone.
 */
package app.datasource

import app.connectivity.ConnectionData
import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.Location
import com.melvero.mca.gvpclient.model.app.HomeZone

interface HomeZoneDataSource {

    suspend fun getHomeZone(
            userId: Long,
            location: Location?,
            connectionData: ConnectionData?
        ): Either<ApiException, HomeZone>

    suspend fun refreshHomeZone(
            userId: Long,
            location: Location?,
            connectionData: ConnectionData?
    ): Either<ApiException, HomeZone>
}
