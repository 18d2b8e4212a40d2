/*
 * Global RxJava error handler. It unwraps undeliverable errors, drops network and interrupt
 * errors, and hands programming errors to the thread's handler. It prints anything else.
 */
package app.extensions

import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException

object RxErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        var error: Throwable? = e
        // The wrapped cause is what gets classified; it may be null.
        if (error is UndeliverableException) {
            error = error.cause
        }
        // Errores de red e interrupciones se ignoran
        if (error is IOException || error is SocketException || error is InterruptedException) {
            return
        }
        // Errores de programación se pasan al manejador del hilo
        if (error is NullPointerException || error is IllegalArgumentException || error is IllegalStateException) {
            val handler = Thread.currentThread().uncaughtExceptionHandler
            handler?.uncaughtException(Thread.currentThread(), error)
            return
        }
        // The null-safe call covers an UndeliverableException with no cause.
        error?.printStackTrace()
    }

}
