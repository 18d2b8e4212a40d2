/*
 * Turns bytes into text with the encoder function that ModuleRegistry holds under
 * base64EncodeQualifier.
 */
package com.melvero.mca.gvpclient.util

import com.melvero.mca.gvpclient.di.GvpModule
import com.melvero.mca.gvpclient.di.ModuleRegistry

/**
 * The lookup runs on every call, and the result is cast to (ByteArray) -> String before it is
 * applied.
 */
fun ByteArray.encode(): String = (ModuleRegistry.createClient()
    .get<Any>(Function1::class, GvpModule.base64EncodeQualifier, null) as (ByteArray) -> String)
    .invoke(this)
