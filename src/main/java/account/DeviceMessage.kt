/*
 * Fixed set of one-off messages the devices view model emits after loading, registering or
 * removing trusted devices.
 */
package account

sealed class DeviceMessage {
    object Loading : DeviceMessage()
    object LoadFailed : DeviceMessage()
    object RemoveAllDone : DeviceMessage()
    object Unused : DeviceMessage()
    object RemoveDeviceDone : DeviceMessage()
    object RegisterFailed : DeviceMessage()
    object RegisterSucceeded : DeviceMessage()
    object ChallengeExpired : DeviceMessage()
    object InvalidRequest : DeviceMessage()
}
