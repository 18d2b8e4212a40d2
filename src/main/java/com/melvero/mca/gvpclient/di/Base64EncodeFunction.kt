/*
 * Encodes bytes as one Base64 line with no line breaks.
 */
package com.melvero.mca.gvpclient.di

import android.util.Base64

internal val Base64EncodeFunction: (ByteArray) -> String = { value ->
    Base64.encodeToString(value, Base64.NO_WRAP)
}
