package com.melvero.mca.go.send2tv

import com.melvero.mca.go.send2tv.api.Send2TV
import com.melvero.mca.go.send2tv.di.initializeKoin
import app.debug.KoinProvider
import app.tuple.Outcome
import outcome.ThrowableChecks

private var isKoinInitialized = false

fun initSend2TV(){
    if(!isKoinInitialized){
        initializeKoin()
        isKoinInitialized = true
    }
}
fun send2TV():Outcome<Send2TV> {
    return try {
        // Koin is set up on first use, so calling initSend2TV beforehand is optional.
        if (!isKoinInitialized) {
            initializeKoin()
            isKoinInitialized = true
        }
        val instance: Send2TV = KoinProvider.koin.container().rootScope().get(Send2TV::class, null, null)
        Outcome.Success(instance)
    } catch (e: Throwable) {
        // Only non-fatal errors are returned as a failure
        if (!ThrowableChecks.isNonFatal(e)) {
            // Fatal errors propagate; everything else becomes a Failure.
            throw e
        }
        Outcome.Failure(e)
    }
}
