package app.util

import app.debug.koin
import app.di3.EncodingModule

fun ByteArray.decodeToString(): String {
    return koin.get<(ByteArray) -> String>(qualifier = EncodingModule.base64EncodeKey).invoke(this)
}
