/*
 * Works out whether the user is inside their home zone and publishes each answer to a local store,
 * whose flow callers observe. connect first checks availability from the forced flag, then the
 * global blocking switch, then the user's HOME_BLOCK service. If that fails it stores AT_HOME;
 * otherwise a Wi-Fi connection is checked over the network and any other connection stores
 * OUT_OF_HOME. checkAvailability reuses the connection data already stored, with a lenient
 * location check. Results on each path are written to the local data source rather than returned.
 */
package app.home2

import com.melvero.mca.gvpclient.model.Location
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.app.setConnectionData
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import com.melvero.mca.gvpclient.model.type.ServiceTypeName
import app.connectivity.ConnectionData
import app.connectivity.ConnectionType
import app.datasource.HomeZoneDataSource
import app.error.ApiException
import kotlinx.coroutines.flow.StateFlow
import cache.local.HomeZoneRepository as HomeZoneLocalDataSource
import app.location.LocationRepository
import app.location.LocationRepository.CheckType
import app.tuple.Result
import app.tuple.toResult
import app.usecase.user.IsUserServiceEnabledUseCase
import app.user.UserRepository

internal class HomeZoneRepositoryImpl(
    private val isHomeBlockingEnabled: () -> Boolean,
    private val isUserServiceEnabledUseCase: IsUserServiceEnabledUseCase,
    private val isHomeZoneForced: Boolean,
    private val networkDataSource: HomeZoneDataSource,
    private val localDataSource: HomeZoneLocalDataSource,
    private val userRepository: UserRepository,
    private val locationRepository: LocationRepository,
) : HomeZoneRepository {

    override fun observeHomeZones(): StateFlow<HomeZone> = localDataSource.homeZoneFlow

    /**
     * Order matters: the forced flag overrides everything, and the global switch is a function, so
     * it is read anew on each call. The per-user service is consulted only when both earlier
     * checks pass.
     */
    override suspend fun isAvailable(): Boolean {
        if (isHomeZoneForced) {
            return true
        }
        if (isHomeBlockingEnabled().not()) { // check global home zone availability
            return false
        }

        // check user info for home zone availability
        return isUserServiceEnabledUseCase.isEnabled(ServiceTypeName.HOME_BLOCK)
    }

    override suspend fun connect(connectionData: ConnectionData) {
        // When home zone is unavailable, the stored result is AT_HOME whatever the connection
        // type, and no network request is made.
        if (isAvailable().not()) {
            return localDataSource.setHomeZone(
                HomeZone(
                    result = HomeZoneResult.AT_HOME,
                    connectionData = connectionData
                )
            )
        }

        handleConnectionType(connectionData)
    }

    /**
     * Yields success(false) when no connection data is stored or no location is found. Yields
     * success(true) once a fetched zone has been stored. A network failure is passed through as
     * failure and leaves the store untouched. This path does not consult isAvailable.
     */
    override suspend fun checkAvailability(): Result<ApiException, Boolean> = getConnectionData()
        ?.let { connectionData ->
            val userId = getUserId()
            // The return here leaves checkAvailability itself, not just the let block, so a
            // missing location skips the network call.
            val location = getLocation(CheckType.Lenient) ?: return Result.success(false)

            when (val result = networkDataSource.getHomeZone(userId, location, connectionData).toResult()) {
                is Result.Success -> {
                    localDataSource.setHomeZone(
                        result.value.setConnectionData(connectionData)
                    )
                    Result.success(true)
                }

                is Result.Failure -> Result.failure(result.value)
            }
        }
        ?: Result.success(false)

    /**
     * Uses refreshHomeZone, whereas checkAvailability uses getHomeZone on the same data source.
     */
    private suspend fun fetchHomeZone(
        userId: Long,
        location: Location?,
        connectionData: ConnectionData,
    ) = networkDataSource.refreshHomeZone(userId, location, connectionData).toResult()

    private suspend fun checkHomeZoneForConnectionData(connectionData: ConnectionData) {
        val userId = getUserId()
        // The location may be null, and it is still passed to the fetch rather than ending the
        // check as the lenient path does.
        val location = getLocation(CheckType.Standard)
        when (val result = fetchHomeZone(userId, location, connectionData)) {
            is Result.Success -> {
                localDataSource.setHomeZone(result.value.setConnectionData(connectionData))
            }

            is Result.Failure -> {
                // Any failure code other than 401 stores OUT_OF_HOME with 0L at once. A 401 gets
                // exactly one retry with the same user id and location. If the retry also fails,
                // the same OUT_OF_HOME fallback is stored.
                if (result.value.throwableCode != 401) {
                    localDataSource.setHomeZone(
                        HomeZone(
                            HomeZoneResult.OUT_OF_HOME,
                            0L,
                            connectionData,
                        )
                    )
                    return
                }

                // retry if unauthorized
                when (val retryResult = fetchHomeZone(userId, location, connectionData)) {
                    is Result.Success -> {
                        localDataSource.setHomeZone(
                            retryResult.value.setConnectionData(
                                connectionData
                            )
                        )
                    }

                    is Result.Failure -> {
                        localDataSource.setHomeZone(
                            HomeZone(
                                HomeZoneResult.OUT_OF_HOME,
                                0L,
                                connectionData,
                            )
                        )
                    }
                }
            }
        }
    }

    private suspend fun handleConnectionType(connectionData: ConnectionData) {
        // Only WIFI_CONNECTED_TYPE triggers a network check. Every other connection type stores
        // OUT_OF_HOME immediately.
        when (connectionData.connectionType) {
            ConnectionType.WIFI_CONNECTED_TYPE -> {
                checkHomeZoneForConnectionData(connectionData)
            }

            else -> localDataSource.setHomeZone(
                HomeZone(
                    result = HomeZoneResult.OUT_OF_HOME,
                    connectionData = connectionData,
                )
            )
        }
    }

    /**
     * Connection data last saved in the local store; null makes checkAvailability report
     * success(false).
     */
    private fun getConnectionData() = localDataSource.connectionData

    private suspend fun getLocation(checkType: CheckType): Location? {
        return locationRepository.fetchLocation(checkType)
    }

    // 0 when no user is loaded
    private suspend fun getUserId(): Long {
        val user = userRepository.loadUser()
        return user?.id ?: 0L
    }
}
