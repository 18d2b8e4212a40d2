package com.lordalin.video.stv.helper

/**
 * Reads the set-top box's system properties (android.os.SystemProperties, hidden from apps); an
 * unknown key or a failed lookup gives "".
 */
object SystemProperties {

    operator fun get(key: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as String? ?: ""
    } catch (e: Exception) {
        ""
    }
}
