/*
 * Top-level String helpers for Base64, case-insensitive comparison, random text and pair joining,
 * plus two encoders fetched from Koin on each call. StringCodecs forwards each helper as a
 * @JvmStatic method that takes the receiver as its first argument.
 */
package app.util

import android.util.Base64
import java.security.SecureRandom
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

private val RANDOM = SecureRandom()
private val ALPHANUMERIC_CHARS = ('a'..'z') + ('A'..'Z') + ('0'..'9')

inline fun String.encodeBase64(): String {
    // DEFAULT wraps output in 76-character lines; trim removes only the outer line break, so long
    // results keep the inner ones.
    return Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.DEFAULT).trim()
}

inline fun String.decodeBase64(): String {
    return String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
}

inline infix fun String?.matchesIgnoreCase(value: String): Boolean {
    // A null receiver gives false, since value can't be null.
    return equals(value, ignoreCase = true)
}

/**
 * A size of 0 or less yields an empty string; each character is drawn uniformly from the 62 in
 * ALPHANUMERIC_CHARS.
 */
fun randomAlphanumeric(size: Int): String =
    (1..size).map { ALPHANUMERIC_CHARS[RANDOM.nextInt(ALPHANUMERIC_CHARS.size)] }.joinToString("")

/**
 * Pair(1, "a").joinPair("=") gives "1=a"; null parts print as null.
 */
fun Pair<*, *>.joinPair(separator: String): String = "$first$separator$second"

inline fun String.transformBytes(): String {
    // The encoder is looked up in Koin on every call (under EncodingModule's key), and the lookup
    // throws if nothing is registered under that key.
    val base64Encoder = KoinJavaComponent.getKoin().get<(ByteArray) -> String>(named("NAMED_BASE64_ENCODE"))
    return base64Encoder(this.toByteArray(Charsets.UTF_8))
}

inline fun String.transformString(): String {
    // Does the same per-call Koin lookup as transformBytes, under its own key.
    val urlEncoder = KoinJavaComponent.getKoin().get<(String) -> String>(named("NAMED_URL_ENCODE"))
    return urlEncoder(this)
}

/** The functions above under the name that their callers use: StringCodecs.decodeBase64(...). */
object StringCodecs {
    @JvmStatic
    fun decodeBase64(receiver: String): String = receiver.decodeBase64()

    @JvmStatic
    fun encodeBase64(receiver: String): String = receiver.encodeBase64()

    @JvmStatic
    fun joinPair(receiver: Pair<*, *>, separator: String): String = receiver.joinPair(separator)

    @JvmStatic
    fun matchesIgnoreCase(receiver: String?, value: String): Boolean = receiver.matchesIgnoreCase(value)

    @JvmStatic
    fun randomAlphanumeric(size: Int): String = app.util.randomAlphanumeric(size)

    @JvmStatic
    fun transformBytes(receiver: String): String = receiver.transformBytes()

    @JvmStatic
    fun transformString(receiver: String): String = receiver.transformString()
}
