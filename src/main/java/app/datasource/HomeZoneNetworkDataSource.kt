/*
 * Creates and refreshes a user's home zone through the BFF API, sending the device's coordinates
 * and Wi-Fi SSID. Both public methods build the same parameter map and run the call inside
 * executeRequest, which comes from the delegate this class forwards BffNetworkDataSourceDelegate
 * to. They then turn the returned Result into an Either. The two methods differ only in the
 * endpoint they call: createHomeZone versus checkHomeZone.
 */
package app.datasource

import app.connectivity.ConnectionData
import app.connectivity.WifiInfo
import app.error.ApiException
import app.log2.PayTvLogger as log
import app.mapping.SectionMapper
import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.Location
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.bff.requestmodel.BFFHomeZoneRequestBody

class HomeZoneNetworkDataSource(
    private val bffParser: SectionMapper,
    private val bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate
) : HomeZoneDataSource, BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {
    /**
     * A null location or Wi-Fi info leaves latitude, longitude or SSID null in the body before it
     * is converted to a string map.
     */
    private fun createRequestMap(location: Location?, wifiInfo: WifiInfo?): HashMap<String, String> =
        BFFHomeZoneRequestBody(
            latitude = location?.latitude,
            longitude = location?.longitude,
            wlanSsid = wifiInfo?.ssid
        ).toHashMap()

    override suspend fun getHomeZone(
        userId: Long,
        location: Location?,
        connectionData: ConnectionData?
    ): Either<ApiException, HomeZone> {
        val response = executeRequest {
            log.d("HomeZone - Connected Network as BSS ID : ${connectionData?.wifiData}")
            getBffApi().createHomeZone(userId, params = createRequestMap(location, connectionData?.wifiData))
        }
        // A success payload is parsed into a HomeZone by the section mapper; a failure already
        // carries an ApiException and is passed on as the Left value.
        return when (response) {
            is Result.Success -> Either.right(bffParser.toHomeZone(response.value))
            is Result.Failure -> Either.left(response.value)
        }
    }

    override suspend fun refreshHomeZone(
        userId: Long,
        location: Location?,
        connectionData: ConnectionData?
    ): Either<ApiException, HomeZone> {
        val response = executeRequest {
            log.d("Refresh HomeZone - Connected Network as BSS ID : ${connectionData?.wifiData}")
            getBffApi().checkHomeZone(userId, params = createRequestMap(location, connectionData?.wifiData))
        }
        return when (response) {
            is Result.Success -> Either.right(bffParser.toHomeZone(response.value))
            is Result.Failure -> Either.left(response.value)
        }
    }
}
