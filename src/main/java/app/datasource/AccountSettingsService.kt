package app.datasource

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import com.melvero.mca.gvpclient.model.Field
import com.melvero.mca.gvpclient.model.TrustedDevices
import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Every call takes the session explicitly and reports failure as a Failure ApiException rather than
 * throwing. The Boolean calls return true or false on Success; getFields and getTrustedDevices
 * return data instead. changePassword and changeCurrentPassword have the same parameter shape.
 */
interface AccountSettingsService {
    suspend fun changePassword(gvpSession: Session, password: String, newPassword: String): Result<ApiException, Boolean>
    suspend fun registerDevice(gvpSession: Session, deviceType: String, deviceId: String, friendlyName: String, notificationToken: String): Result<ApiException, Boolean>
    suspend fun updateDevice(gvpSession: Session, deviceType: String, deviceId: String, friendlyName: String, notificationToken: String, enabled: Boolean): Result<ApiException, Boolean>
    suspend fun removeDevice(gvpSession: Session, deviceType: String, deviceId: String): Result<ApiException, Boolean>
    suspend fun setPinType(gvpSession: Session, pinType: PinType): Result<ApiException, Boolean>
    suspend fun getTrustedDevices(gvpSession: Session): Result<ApiException, TrustedDevices>
    suspend fun removeAllDevices(gvpSession: Session): Result<ApiException, Boolean>
    suspend fun setAgeRating(gvpSession: Session, ageRatingId: Int, pin: String): Result<ApiException, Boolean>
    suspend fun changeCurrentPassword(gvpSession: Session, currentPassword: String, newPassword: String): Result<ApiException, Boolean>
    suspend fun getFields(gvpSession: Session): Result<ApiException, List<Field>>
}
