/*
 * Decodes unwrapped Base64 text and reads the resulting bytes as UTF-8.
 */
package com.melvero.mca.gvpclient.di

import android.util.Base64

internal val Base64DecodeFunction: (String) -> String = { value ->
    String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
}
