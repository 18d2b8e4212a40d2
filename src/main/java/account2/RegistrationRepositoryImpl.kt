/*
 * Implements the account operations by first fetching a session from the auth repository and then
 * passing it to the account settings data source. Each of the ten operations calls
 * getAuthenticatedUser. On Success it forwards session.value and its own arguments to one
 * data-source call and returns that result unchanged. On Failure it returns the session failure as
 * is. Four operations wrap this in withContext(ioDispatcher), and the rest run on the caller's
 * context; no state is kept beyond the three injected dependencies.
 */
package account2

import app.auth.AuthRepository
import com.melvero.mca.gvpclient.model.Field
import com.melvero.mca.gvpclient.model.TrustedDevices
import com.melvero.mca.gvpclient.model.type.PinType
import app.datasource.AccountSettingsService
import app.error.ApiException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import app.tuple.Result
import app.res.Session

/**
 * ioDispatcher is used only by unregisterDevice, confirmDeviceRegistration, clearPin and
 * getTrustedDevices; the other operations, including their session fetch, run wherever the caller
 * runs them.
 */
class RegistrationRepositoryImpl(
    private val authenticationRepository: AuthRepository,
    private val registrationDataSource: AccountSettingsService,
    private val ioDispatcher: CoroutineContext,
) : AccountService {

    override suspend fun changePassword(password: String, newPassword: String): Result<ApiException, Boolean> {
        // A failed session lookup short-circuits, so the data source is never called and the
        // caller gets that same Failure value.
        return when (val session = getAuthenticatedUser()) {
            is Result.Success -> {
                val result = registrationDataSource.changePassword(session.value, password, newPassword)
                result
            }
            is Result.Failure -> session
        }
    }

    override suspend fun unregisterDevice(deviceType: String, deviceId: String): Result<ApiException, Boolean> =
        withContext(ioDispatcher) {
            // Because the when sits inside withContext, the session fetch also runs on
            // ioDispatcher here, not just the removal call.
            when (val session = getAuthenticatedUser()) {
                is Result.Success -> registrationDataSource.removeDevice(session.value, deviceType, deviceId)
                is Result.Failure -> session
            }
        }

    override suspend fun getProfileFields(): Result<ApiException, List<Field>> =
        when (val session = getAuthenticatedUser()) {
            is Result.Success -> registrationDataSource.getFields(session.value)
            is Result.Failure -> session
        }

    override suspend fun confirmDeviceRegistration(cacheToken: String, pin: String): Result<ApiException, Boolean> {

        return withContext(ioDispatcher) {
            when (val session = getAuthenticatedUser()) {
                is Result.Success -> {
                    // cacheToken and pin go, in that order after the session, to the data source's
                    // changeCurrentPassword.
                    val result = registrationDataSource.changeCurrentPassword(session.value, cacheToken, pin)
                    result
                }
                is Result.Failure -> session
            }
        }
    }

    /**
     * Arguments are forwarded in declaration order after the session; enabled is the only value
     * sent here that registerDevice does not send.
     */
    override suspend fun updateDevice(
        deviceType: String,
        deviceId: String,
        friendlyName: String,
        notificationToken: String,
        enabled: Boolean,
    ): Result<ApiException, Boolean> = when (val session = getAuthenticatedUser()) {
        is Result.Success -> registrationDataSource.updateDevice(
            session.value,
            deviceType,
            deviceId,
            friendlyName,
            notificationToken,
            enabled,
        )
        is Result.Failure -> session
    }

    override suspend fun registerDevice(
        deviceType: String,
        deviceId: String,
        friendlyName: String,
        notificationToken: String,
    ): Result<ApiException, Boolean> = when (val session = getAuthenticatedUser()) {
        is Result.Success -> registrationDataSource.registerDevice(
            session.value,
            deviceType,
            deviceId,
            friendlyName,
            notificationToken,
        )
        is Result.Failure -> session
    }

    /**
     * ageRatingId and pin are forwarded as given, and no range or format check happens at this
     * level.
     */
    override suspend fun setParentalRating(ageRatingId: Int, pin: String): Result<ApiException, Boolean> =
        when (val session = getAuthenticatedUser()) {
            is Result.Success -> registrationDataSource.setAgeRating(session.value, ageRatingId, pin)
            is Result.Failure -> session
        }

    override suspend fun updatePinType(pinType: PinType): Result<ApiException, Boolean> =
        when (val session = getAuthenticatedUser()) {
            is Result.Success -> registrationDataSource.setPinType(session.value, pinType)
            is Result.Failure -> session
        }

    /**
     * Takes no arguments, so the session is the only input sent to removeAllDevices.
     */
    override suspend fun clearPin(): Result<ApiException, Boolean> = withContext(ioDispatcher) {
        when (val session = getAuthenticatedUser()) {
            is Result.Success -> registrationDataSource.removeAllDevices(session.value)
            is Result.Failure -> session
        }
    }

    override suspend fun getTrustedDevices(): Result<ApiException, TrustedDevices> = withContext(ioDispatcher) {
        when (val session = getAuthenticatedUser()) {
            is Result.Success -> registrationDataSource.getTrustedDevices(session.value)
            is Result.Failure -> session
        }
    }

    /**
     * Each operation calls this once per invocation, so the session is fetched again on every call
     * rather than cached in this class.
     */
    suspend fun getAuthenticatedUser(): Result<ApiException, Session> {
        return authenticationRepository.fetchSession()
    }
}
