/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 zero-padded lowercase hex digits.
 */
package app.display

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    md.update(StandardCharsets.UTF_8.encode(this))
    return String.format("%032x", BigInteger(1, md.digest()))
}
