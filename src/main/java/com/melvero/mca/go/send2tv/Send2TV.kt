/*
 * Sets up Koin once, on first need, and hands out the Send2TV instance it resolves, wrapped in a
 * Try.
 */
package com.melvero.mca.go.send2tv

import com.melvero.mca.go.send2tv.api.Send2TV
import com.melvero.mca.go.send2tv.di.initializeKoin
import app.debug.KoinProvider
import arrow.core.Try
import arrow.core.NonFatal

private var isKoinInitialized = false

fun initSend2TV(){
    if(!isKoinInitialized){
        initializeKoin()
        isKoinInitialized = true
    }
}
/**
 * This also starts Koin, so callers need not call initSend2TV first.
 */
fun send2TV():Try<Send2TV> {
    return try {
        if (!isKoinInitialized) {
            initializeKoin()
            isKoinInitialized = true
        }
        val instance: Send2TV = KoinProvider.getKoin().get(Send2TV::class, null, null)
        Try.Success(instance)
    } catch (e: Throwable) {
        // Only non-fatal errors are returned as a failure
        if (!NonFatal(e)) {
            throw e
        }
        Try.Failure(e)
    }
}
