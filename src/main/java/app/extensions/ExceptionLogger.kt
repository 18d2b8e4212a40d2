/*
 * Callable that records each throwable it receives as a non-fatal Crashlytics exception.
 */
package app.extensions

import com.google.firebase.crashlytics.FirebaseCrashlytics

object ExceptionLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
