package permission

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * A null Context always counts as not granted, so callers need no null check.
 */
fun Context?.hasPermission(permission: String): Boolean {
    return this != null && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
