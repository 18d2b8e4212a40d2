/*
 * Declares synchronous has* checks that return the current grant state, and request* calls that
 * report their outcome later through a Boolean callback. Location checks and requests take a
 * CheckType that picks the permission.
 */
package permission

import app.location.LocationRepository.CheckType

interface PermissionManager {
    fun requestRecordAudio(block: (Boolean) -> Unit)
    fun requestBluetoothAdmin(block: (Boolean) -> Unit)
    fun hasBluetoothAdmin(): Boolean
    fun hasPostNotifications(): Boolean
    fun hasRecordAudio(): Boolean
    fun hasLocationPermission(checkType: CheckType): Boolean
    fun requestReadCalendar(block: (Boolean) -> Unit)
    fun hasReadPhoneState(): Boolean
    fun requestLocationPermission(checkType: CheckType, block: (Boolean) -> Unit)
    fun requestWriteCalendar(block: (Boolean) -> Unit)
    fun hasReadCalendar(): Boolean
    fun requestPermissions(permissions: List<String>, block: (Boolean) -> Unit)
    fun hasWriteCalendar(): Boolean
}
