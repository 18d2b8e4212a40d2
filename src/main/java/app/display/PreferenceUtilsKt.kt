/*
 * Reads and writes the default SharedPreferences through a possibly null Context, always via its
 * application context. Reads give a fallback (false, 0 or null) when the context is null or the
 * lookup throws. Writes are skipped on a null context and are saved with apply().
 */
@file:JvmName("PreferenceUtilsKt")

package app.display

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

fun Context?.getBooleanPref(key: String, defaultValue: Boolean): Boolean {
    if (this != null) {
        try {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    ?: return false
            // defaultValue is used only when the key is absent. A stored value of another type
            // throws, which lands in the catch.
            return defaultSharedPreferences.getBoolean(key, defaultValue)
        } catch (exception: Exception) {
            exception.message
        }
    }
    return false
}

fun Context?.getIntPref(key: String): Int {
    if (this != null) {
        try {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            if (defaultSharedPreferences != null) {
                // An absent key reads as 0, so a stored 0 and a missing value can't be told apart.
                return defaultSharedPreferences.getInt(key, 0)
            }
        } catch (exception: Exception) {
        }
    }
    return 0
}

fun Context?.getStringPref(key: String): String? {
    if (this != null) {
        try {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    ?: return null
            // An absent key reads as null.
            return defaultSharedPreferences.getString(key, null)
        } catch (exception: Exception) {
            exception.toString()
        }
    }
    return null
}

fun Context?.putBooleanPref(key: String, value: Boolean) {
    if (this != null) {
        // This write has no try/catch, so an exception from the preferences reaches the caller.
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext) ?: return
        val edit = defaultSharedPreferences.edit()
        edit.putBoolean(key, value)
        // apply() updates memory at once and writes to disk in the background.
        edit.apply()
    }
}

fun Context?.putStringPref(key: String, value: String) {
    if (this != null) {
        try {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext) ?: return
            val edit: SharedPreferences.Editor = defaultSharedPreferences.edit()
            edit.putString(key, value)
            edit.apply()
        } catch (exception: Exception) {
            exception.toString()
        }
    }
}
