/*
 * Implements the account-settings operations on top of request objects taken from the Koin
 * container. Each method takes the same steps in the same order: resolve the request, set the
 * session, set the call's own parameters, call getData, then map the content to the expected type.
 * Most methods read the content as a Boolean. If the content has any other runtime type, the cast
 * throws inside the map.
 */
package app.datasource

import app.res.Session
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted
import org.koin.core.KoinComponent
import org.koin.core.get
import registration2.ChangePasswordRequest
import registration2.ChangePinLinkRequest
import registration2.ConfirmTrustedDeviceChallengeRequest
import registration2.GetRegistrationFieldsRequest
import registration2.GetTrustedDevicesRequest
import registration2.ModifyTrustedDeviceRequest
import registration2.RegisterTrustedDeviceRequest
import registration2.RemoveAllTrustedDevicesRequest
import registration2.RemoveTrustedDeviceRequest
import registration2.SetMinimumAgeRatingRequest

/**
 * KoinComponent supplies the get<T>() used for each request; whether a call gets a fresh instance
 * depends on how that type is registered in Koin.
 */
internal class UniApiRegistrationNetworkDataSourceImpl : AccountSettingsService, KoinComponent {
    override suspend fun changePassword(gvpSession: Session, password: String, newPassword: String) =
        get<ChangePasswordRequest>().apply {
            setPasswords(password, newPassword)
            setSession(gvpSession)
        }.getData().map { (it.content as Boolean) }

    override suspend fun registerDevice(
        gvpSession: Session,
        deviceType: String,
        deviceId: String,
        friendlyName: String,
        notificationToken: String
    ) = get<RegisterTrustedDeviceRequest>().apply {
        this.setSession(gvpSession)
        this.setRegisterParams(
            deviceType = deviceType,
            deviceId = deviceId,
            friendlyName = friendlyName,
            notificationToken = notificationToken
        )
    }.getData().map { (it.content as Boolean) }

    override suspend fun updateDevice(
        gvpSession: Session,
        deviceType: String,
        deviceId: String,
        friendlyName: String,
        notificationToken: String,
        enabled: Boolean,
    ) = get<ModifyTrustedDeviceRequest>().apply {
        this.setSession(gvpSession)
        // Update takes the same device fields as registration plus enabled, so every update sends
        // the full device description.
        this.setModifyParams(
            deviceType = deviceType,
            deviceId = deviceId,
            friendlyName = friendlyName,
            notificationToken = notificationToken,
            enabled = enabled
        )
    }.getData().map { (it.content as Boolean) }

    override suspend fun removeDevice(gvpSession: Session, deviceType: String, deviceId: String) =
        get<RemoveTrustedDeviceRequest>().apply {
            this.setSession(gvpSession)
            // Only type and id are needed to identify the device; name and token are not sent.
            this.setRemoveParams(deviceType = deviceType, deviceId = deviceId)
        }.getData().map { (it.content as Boolean) }

    override suspend fun setPinType(gvpSession: Session, pinType: PinType) =
        get<ChangePinLinkRequest>().apply {
            this.setSession(gvpSession)
            this.setPinType(pinType)
        }.getData().map { (it.content as Boolean) }

    override suspend fun getTrustedDevices(gvpSession: Session) =
        get<GetTrustedDevicesRequest>().apply {
            this.setSession(gvpSession)
        }.getData().map { (it.content as com.melvero.mca.gvpclient.model.TrustedDevices) }


    /**
     * Unlike the Boolean calls, this content is an action-result object, and the result is read
     * from its executed field.
     */
    override suspend fun removeAllDevices(gvpSession: Session) =
        get<RemoveAllTrustedDevicesRequest>()
            .apply {
                this.setSession(gvpSession)
            }.getData().map {
                (it.content as UniApiActionExecuted).executed
            }

    override suspend fun setAgeRating(gvpSession: Session, ageRatingId: Int, pin: String) =
        get<SetMinimumAgeRatingRequest>().apply {
            this.setSession(gvpSession)
            // The rating id and PIN are passed on unchanged; nothing here checks them.
            this.setAgeRating(ageRatingId, pin)
        }.getData().map { (it.content as Boolean) }

    override suspend fun changeCurrentPassword(
        gvpSession: Session,
        currentPassword: String,
        newPassword: String
    ) = get<ConfirmTrustedDeviceChallengeRequest>().apply {
        setSession(gvpSession)
        // The current and new passwords go through the trusted-device challenge request, not the
        // ChangePasswordRequest used by changePassword.
        setChallenge(currentPassword, newPassword)
    }.getData().map { (it.content as Boolean) }

    /**
     * The list cast is unchecked because of type erasure: only the list itself is checked, so a
     * wrong element type fails later, when an element is read as a Field.
     */
    override suspend fun getFields(gvpSession: Session) =
        get<GetRegistrationFieldsRequest>().apply {
            setSession(gvpSession)
            // Called with no arguments, so the device values it adds do not come from this method.
            addDeviceParams()
        }.getData().map { (it.content as MutableList<com.melvero.mca.gvpclient.model.Field>) }
}
