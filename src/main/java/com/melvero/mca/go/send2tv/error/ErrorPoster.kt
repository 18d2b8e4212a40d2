package com.melvero.mca.go.send2tv.error

import app.debug.KoinProvider
import io.reactivex.Observable

/**
 * Posts the send-to-TV errors to one stream, which Send2TV.error hands to the views.
 */
interface ErrorPoster {

    fun postError(throwable: Throwable)

    fun Throwable.postAndThrow(): Nothing {
        postError(this)
        throw this
    }

    fun errorToObservable(): Observable<Throwable>
}

/**
 * The shared poster bound in Koin (ErrorModule).
 */
val errorPoster: ErrorPoster
    @JvmName("errorPoster") get() = KoinProvider.getKoin().get()

fun getErrorPoster(): ErrorPoster = errorPoster
