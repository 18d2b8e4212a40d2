/*
 * Recovers a country's primary or secondary code from the info JSON that chunkProvider supplies.
 * Each request parses that JSON again and picks one element of its first array: positions 0 and 1
 * for phones, 2 and 3 for tablets. It turns the country's entry into four hex-encoded ciphertexts,
 * decrypts each with a key derived from infoParsingWord, and interleaves the four plain texts into
 * the result.
 */
package app.config7

import app.util.StringCodecs
import okio.ByteString.Companion.decodeHex
import org.json.JSONArray
import org.json.JSONObject
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** Parses, de-interleaves, and decrypts country-specific chunk maps. */
internal class CountryConfigParser(
    private val infoParsingWord: String,
    private val chunkProvider: InfoJsonSource,
    private val isTablet: Boolean,
) : ConfigSource {

    /**
     * Phone and tablet entries sit side by side in the same array, so isTablet only shifts the
     * index by two.
     */
    override fun getPrimaryCode(countryCode: String): String? =
        if (isTablet) {
            findCountryValue(parseChunk(chunkProvider.getInfoJson(), 2), countryCode)
        } else {
            findCountryValue(parseChunk(chunkProvider.getInfoJson(), 0), countryCode)
        }

    override fun getSecondaryCode(countryCode: String): String? =
        if (isTablet) {
            findCountryValue(parseChunk(chunkProvider.getInfoJson(), 3), countryCode)
        } else {
            findCountryValue(parseChunk(chunkProvider.getInfoJson(), 1), countryCode)
        }

    /**
     * Every value in the chunk map must be a JSON array, or the cast throws; the arrays are copied
     * into a map keyed by country code.
     */
    private fun findCountryValue(jsonCountryChunkMap: JSONObject, countryCode: String): String {
        val chunksMap = HashMap<String, Array<String>>()
        for (key in jsonCountryChunkMap.keys()) {
            val chunksJSONArray = jsonCountryChunkMap.get(key) as JSONArray
            chunksMap[key] = Array(chunksJSONArray.length()) { chunksJSONArray.getString(it) }
        }
        return decryptCountryChunks(chunksMap, countryCode)
    }

    /**
     * Only the first key of the top-level object is read, and its array must hold at least
     * position + 1 objects.
     */
    private fun parseChunk(chunksJSON: String, position: Int): JSONObject {
        val chunksJSONObject = JSONObject(chunksJSON)
        val chunksJSONArray = chunksJSONObject.getJSONArray(chunksJSONObject.keys().next() as String)
        return chunksJSONArray.getJSONObject(position)
    }

    /**
     * A missing country, or an array shorter than four, yields empty strings for the absent
     * chunks, and these are still passed on to decryption.
     */
    private fun decryptCountryChunks(
        countryChunksMap: HashMap<String, Array<String>>,
        countryCode: String,
    ): String =
        decryptChunks(
            encryptedChunk0 = countryChunksMap[countryCode]?.get(0) ?: "",
            encryptedChunk1 = countryChunksMap[countryCode]?.get(1) ?: "",
            encryptedChunk2 = countryChunksMap[countryCode]?.get(2) ?: "",
            encryptedChunk3 = countryChunksMap[countryCode]?.get(3) ?: "",
        )

    private fun decryptChunks(
        encryptedChunk0: String,
        encryptedChunk1: String,
        encryptedChunk2: String,
        encryptedChunk3: String,
    ): String =
        joinChunks(
            arrayOf(
                decryptChunk(encryptedChunk0),
                decryptChunk(encryptedChunk1),
                decryptChunk(encryptedChunk2),
                decryptChunk(encryptedChunk3),
            )
        )

    /** Interleaves the chunks character by character, then trims the result. */
    private fun joinChunks(chunks: Array<String>): String {
        // For example, chunks "ae", "bf", "cg" and "dh" give "abcdefgh". The length comes from
        // chunks[0], so every other chunk must be at least that long.
        var decryptedValue = ""
        for (char in chunks[0].indices) {
            for (i in chunks.indices) decryptedValue += chunks[i][char]
        }
        return decryptedValue.trim()
    }

    /** Decrypts a hex-encoded chunk with a key derived from the parsing word, which also serves as salt. */
    private fun decryptChunk(chunkEncrypted: String): String {
        val factory = SecretKeyFactory.getInstance(StringCodecs.decodeBase64(""))
        // The key uses an iteration count of 128 and a length of 256 bits, and this derivation
        // runs again for every chunk.
        val spec = PBEKeySpec(
            infoParsingWord.toCharArray(),
            infoParsingWord.toByteArray(Charsets.UTF_8),
            128,
            256,
        )
        val secret = factory.generateSecret(spec)
        val key = SecretKeySpec(secret.encoded, StringCodecs.decodeBase64(""))
        val cipher = Cipher.getInstance(StringCodecs.decodeBase64(""))
        cipher.init(Cipher.DECRYPT_MODE, key)
        // The chunk arrives as hex; the decrypted bytes are read as UTF-8.
        val decodedBase64 = chunkEncrypted.decodeHex().toByteArray()
        return String(cipher.doFinal(decodedBase64), Charsets.UTF_8)
    }
}
