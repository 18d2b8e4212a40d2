/*
 * Keeps session values in the private "youbora_infinity" preferences file, and writes each key
 * asynchronously with apply.
 */
package app.infinity

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsSessionStore(context: Context): SessionStore {
    private val prefs: SharedPreferences = context.getSharedPreferences ("youbora_infinity", Context.MODE_PRIVATE)

    /**
     * Returns -1 when the key was never written, for example before any request has been sent.
     */
    private fun readLong(key: String): Long = prefs.getLong(key, -1L)

    private fun readString(key: String): String? = prefs.getString(key, null)

    private fun write(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    private fun write(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun setContextId(context: String) = write("context_id", context)

    /**
     * Stores the current wall-clock time in milliseconds, so this "ID" is a timestamp.
     */
    override fun setLastActiveId() = write("last_active_id", System.currentTimeMillis())

    override fun getLastActiveId(): Long = readLong("last_active_id")

    fun getDeviceUuid(): String? = readString("device_uuid")
    fun setDeviceUuid(deviceUUID: String) = write("device_uuid", deviceUUID)
}
