/*
 * Checks and requests runtime permissions through the Dexter library. Each has* check goes
 * straight to the Context.hasPermission extension. Each request* call goes through
 * requestPermission and requestPermissions to requestWithDexter, which passes the caller's
 * callback to a listener. The callback gets true only when Dexter reports every requested
 * permission granted, and false on any Dexter error. Location calls pick the permission from the
 * CheckType.
 */
package permission

import android.Manifest
import android.content.Context

import app.location.LocationRepository.CheckType

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class DexterPermissionManager(private val context: Context) : PermissionManager {

    /**
     * Builds and starts one Dexter request; the outcome reaches block later through either
     * DexterPermissionListener or the error listener, never as a return value.
     */
    private fun requestWithDexter(permissions: List<String>, block: (Boolean) -> Unit) {
        Dexter.withContext(context)
            .withPermissions(permissions)
            .withListener(DexterPermissionListener(block))
            .withErrorListener { e -> onDexterError(block, e) }
            .check()
    }

    /**
     * Any Dexter error is reported to the caller as a denial, so block is still invoked with
     * false.
     */
    private fun onDexterError(
        block: (Boolean) -> Unit,
        e: DexterError
    ) {
        block(false)
    }

    override fun requestRecordAudio(block: (Boolean) -> Unit) {
        requestPermission(Manifest.permission.RECORD_AUDIO, block)
    }

    override fun requestBluetoothAdmin(block: (Boolean) -> Unit) {
        requestPermission(Manifest.permission.BLUETOOTH_ADMIN, block)
    }

    override fun hasBluetoothAdmin(): Boolean {
        return context.hasPermission(Manifest.permission.BLUETOOTH_ADMIN)
    }

    override fun hasPostNotifications(): Boolean {
        return context.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun hasRecordAudio(): Boolean {
        return context.hasPermission(Manifest.permission.RECORD_AUDIO)
    }

    override fun hasLocationPermission(checkType: CheckType): Boolean {
        when(checkType) {
            CheckType.Strict -> return context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            CheckType.Lenient -> return context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            // Standard needs no system check here and is reported as granted.
            CheckType.Standard -> return true
        }
    }

    override fun requestReadCalendar(block: (Boolean) -> Unit) {
        requestPermission(Manifest.permission.READ_CALENDAR, block)
    }

    override fun hasReadPhoneState(): Boolean {
        return context.hasPermission(Manifest.permission.READ_PHONE_STATE)
    }

    override fun requestLocationPermission(
        checkType: CheckType,
        block: (Boolean) -> Unit
    ) {
        // Standard calls block(true) at once with no prompt, the same answer hasLocationPermission
        // gives for it.
        when(checkType) {
            CheckType.Strict -> requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, block)
            CheckType.Lenient -> requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, block)
            CheckType.Standard -> block(true)
        }
    }

    override fun requestWriteCalendar(block: (Boolean) -> Unit) {
        requestPermission(Manifest.permission.WRITE_CALENDAR, block)
    }

    override fun hasReadCalendar(): Boolean {
        return context.hasPermission(Manifest.permission.READ_CALENDAR)
    }

    override fun requestPermissions(permissions: List<String>, block: (Boolean) -> Unit) {
        requestWithDexter(permissions, block)
    }

    override fun hasWriteCalendar(): Boolean {
        return context.hasPermission(Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * Wraps one permission in a single-element list so single and multiple requests share one
     * Dexter path.
     */
    fun requestPermission(permission: String, block: (Boolean) -> Unit) {
        requestPermissions(listOf(permission), block)
    }

    /**
     * Bridges Dexter's multi-permission callbacks to the single Boolean callback.
     */
    private class DexterPermissionListener(private val block: (Boolean) -> Unit) :
        MultiplePermissionsListener {

        override fun onPermissionRationaleShouldBeShown(
            list: List<PermissionRequest>,
            token: PermissionToken?
        ) {
            // Continuing the token lets the system prompt appear without any rationale UI of its
            // own; a null token is skipped.
            token?.continuePermissionRequest()
        }

        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
            // A null report counts as denied, and refusing any one permission of several yields
            // false.
            block(report?.areAllPermissionsGranted() ?: false)
        }

    }

}
