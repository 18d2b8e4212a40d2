/*
 * Turns bytes into a String with the Koin function under base64EncodeKey.
 */
package app.util

import app.debug.KoinProvider
import app.di3.EncodingModule

fun ByteArray.decodeToString(): String {
    return KoinProvider.getKoin().get<(ByteArray) -> String>(qualifier = EncodingModule.base64EncodeKey).invoke(this)
}
