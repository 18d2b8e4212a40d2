/*
 * Encrypts and decrypts strings with AES in CBC mode and carries the ciphertext as uppercase hex.
 * The seed is turned into a 16-byte key, which also serves as the IV. When the seed or the text is
 * null, both directions use plain Base64 of the text instead of the cipher; most errors also fall
 * back to Base64. A fresh Cipher is built on each call, so no cipher state is kept between calls.
 */
package app.util

import android.util.Base64
import app.log2.PayTvLogger as AppLogger
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Security
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic

/**
 * AES/CBC/PKCS5Padding
 * Key -> UTF-8 seed, zero-padded or cut to 16 bytes
 * IV -> Key
 */
@Suppress("unused")
object AesCipher {
    @JvmStatic
    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        NoSuchPaddingException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidAlgorithmParameterException::class,
        UnsupportedEncodingException::class
    )
    /**
     * Returns null only for null cleartext. For example, 5 bytes of cleartext pad to one 16-byte
     * block and come back as 32 hex characters. Any exception is logged with the provider list and
     * answered with Base64 of the cleartext.
     */
    fun encryptString(seed: String?, cleartext: String?): String? {
        return try {
            if (seed == null || cleartext == null) {
                return cleartext?.let { Base64.encodeToString(it.toByteArray(UTF8_CHARSET), Base64.NO_WRAP) }
            }
            val rawKey = padKey(seed.toByteArray(UTF8_CHARSET))
            val result = encryptBytes(rawKey, cleartext.toByteArray(UTF8_CHARSET))
            bytesToHex(result)
        } catch (cause: Exception) {
            AppLogger.e(describeProviders())
            Base64.encodeToString(cleartext?.toByteArray(UTF8_CHARSET), Base64.NO_WRAP)
        }
    }

    @JvmStatic
    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        NoSuchPaddingException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidAlgorithmParameterException::class,
        UnsupportedEncodingException::class
    )
    /**
     * Reverses encryptString: hex input is decoded and deciphered, while a null seed or null input
     * goes through Base64. Padding and block-size errors are rethrown to the caller. Any other
     * error, such as a NumberFormatException from non-hex characters, falls back to Base64
     * decoding of the input.
     */
    fun decryptString(seed: String?, encrypted: String?): String? {
        return try {
            if (seed == null || encrypted == null) {
                return encrypted?.let { String(Base64.decode(it.toByteArray(UTF8_CHARSET), Base64.NO_WRAP)) }
            }
            val rawKey = padKey(seed.toByteArray(UTF8_CHARSET))
            val result = decryptBytes(rawKey, hexToBytes(encrypted))
            // Decodes the plaintext bytes with the platform default charset, not with
            // UTF8_CHARSET.
            String(result)
        } catch (cause: Exception) {
            AppLogger.e(describeProviders())
            if (cause is BadPaddingException || cause is IllegalBlockSizeException) throw cause
            String(Base64.decode(encrypted?.toByteArray(UTF8_CHARSET), Base64.NO_WRAP))
        }
    }

    @Throws(Exception::class)
    private fun encryptBytes(rawKey: ByteArray, clear: ByteArray): ByteArray {
        return createCipher(rawKey, Cipher.ENCRYPT_MODE).doFinal(clear)
    }

    @Throws(Exception::class)
    private fun decryptBytes(rawKey: ByteArray, encrypted: ByteArray): ByteArray {
        return createCipher(rawKey, Cipher.DECRYPT_MODE).doFinal(encrypted)
    }

    @Throws(Exception::class)
    private fun createCipher(rawKey: ByteArray, mode: Int): Cipher {
        val skeySpec = SecretKeySpec(rawKey, "AES")
        return Cipher.getInstance(CYPHER_MODE).apply {
            init(mode, skeySpec, IvParameterSpec(rawKey))
        }
    }

    /**
     * Lists every installed security provider and each service it offers; the listing is logged
     * when a cipher call fails.
     */
    private fun describeProviders(): String {
        return StringBuilder().apply {
            Security.getProviders().forEach { provider ->
                append("Provider: ").append(provider.name).append("\n")
                provider.services.forEach { service ->
                    append("  Algorithm: ").append(service).append("\n")
                }
            }
        }.toString()
    }

    private fun padKey(seed: ByteArray): ByteArray {
        // copyOf(16) truncates longer seeds and pads shorter ones with zero bytes, so a 20-byte
        // seed keeps its first 16 bytes and AES always gets a 128-bit key.
        return seed.copyOf(16)
    }

    /**
     * Both extensions widen the byte to Int first, so the sign is extended before shifting or
     * masking.
     */
    fun Byte.shiftBits(that: Int) = this.toInt() shr that

    fun Byte.maskBits(that: Int) = this.toInt() and that

    private fun hexToBytes(hexString: String): ByteArray {
        // Reads two hex characters per byte, so "0AFF" gives 10 and -1; an odd trailing character
        // is dropped.
        val result = ByteArray(hexString.length / 2)
        for (i in result.indices) {
            result[i] = hexString.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return result
    }

    private fun bytesToHex(buf: ByteArray?): String {
        if (buf == null) return ""
        val strbuf = StringBuffer(buf.size * 2).apply {
            buf.forEach { appendHexByte(it) }
        }
        return strbuf.toString()
    }

    /**
     * Writes the high nibble first, then the low one. For byte -1, the sign-extended shift gives
     * -1, which masks to 15, so both digits are 'F'.
     */
    private fun StringBuffer.appendHexByte(b: Byte) {
        append(HEX_DIGITS[b.shiftBits(4) and 0x0f])
        append(HEX_DIGITS[b.maskBits(0x0f)])
    }

    private val UTF8_CHARSET = Charset.forName("UTF-8")
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
    private const val CYPHER_MODE = "AES/CBC/PKCS5PADDING"
}
