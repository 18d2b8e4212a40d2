/*
 * Declares suspend operations for profile settings and trusted devices. The profile operations
 * cover profile fields, PIN type, parental rating, clearing the PIN and password change. Each
 * returns a Result typed with ApiException alongside its payload.
 */
package account2

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.TrustedDevices

interface AccountService {
    //Perfil
    suspend fun getProfileFields(): Result<ApiException, List<com.melvero.mca.gvpclient.model.Field>>
    suspend fun updatePinType(pinType: com.melvero.mca.gvpclient.model.type.PinType): Result<ApiException, Boolean>
    suspend fun setParentalRating(ageRatingId: Int, pin: String): Result<ApiException, Boolean>
    suspend fun clearPin(): Result<ApiException, Boolean>
    suspend fun changePassword(password: String, newPassword: String): Result<ApiException, Boolean>

    //Dispositivos
    suspend fun getTrustedDevices(): Result<ApiException, TrustedDevices?>
    suspend fun registerDevice(deviceType: String, deviceId: String, friendlyName: String, notificationToken: String): Result<ApiException, Boolean>
    suspend fun confirmDeviceRegistration(challenge: String, friendlyName: String): Result<ApiException, Boolean>
    /**
     * Takes the same four device values as registerDevice, plus an enabled flag.
     */
    suspend fun updateDevice(deviceType: String, deviceId: String, friendlyName: String, notificationToken: String, enabled: Boolean): Result<ApiException, Boolean>
    suspend fun unregisterDevice(deviceType: String, deviceId: String): Result<ApiException, Boolean>
}
