/*
 * Bridges suspend blocks to callback interfaces. Each launcher gets the main and IO dispatchers
 * from Koin, runs the block on IO, then hands the result to the callback on the main dispatcher.
 * Three launchers start on main and switch to IO for the block. launchToCallbackOnMain instead
 * starts in the scope's own context. Launchers whose block returns a Result report a null scope as
 * an error, while the optional ones do nothing.
 */
package app.util

import app.debug.KoinProvider
import app.di3.CoroutineModule
import app.error.ApiException
import app.res.PagedList
import app.res.PagedListCallback
import app.res.ResultCallback2
import app.res.ResultListener
import app.tuple.Result
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resumes only while the continuation is still active, so a cancelled or already resumed
 * continuation is not resumed again, which would otherwise throw.
 */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) {
        resume(value)
    }
}

fun <T> launchValueToCallback(
    block: suspend () -> Result<ApiException, T>,
    callback: ResultCallback2<T>,
    scope: CoroutineScope?
) {
    // apply returns the non-null scope, so the elvis branch fires only when scope is null. It then
    // calls onError at once, on the caller's thread.
    scope?.apply {
        val koin = KoinProvider.getKoin()
        val mainDispatcher = koin.get<CoroutineContext>(CoroutineModule.mainContextName)
        launch(mainDispatcher) {
            val ioDispatcher = KoinProvider.getKoin()
                .get<CoroutineContext>(CoroutineModule.ioContextName)
            // The block runs on IO. The when branches run after withContext returns, back on the
            // main dispatcher.
            when (val result = withContext(ioDispatcher) {
                block()
            }) {
                is Result.Success -> callback.onResult(result.value)
                is Result.Failure -> callback.onError(result.error)
            }
        }
    } ?: callback.onError(ApiException("Scope missing"))
}

fun <T> launchOptionalToCallback(
    block: suspend () -> T,
    callback: ResultListener<T>?,
    scope: CoroutineScope?
) {
    // With a null scope, block never runs and the callback is never called. A null result is
    // handed on as it is.
    scope?.apply {
        val koin = KoinProvider.getKoin()
        val mainDispatcher = koin.get<CoroutineContext>(CoroutineModule.mainContextName)
        launch(mainDispatcher) {
            val ioDispatcher = KoinProvider.getKoin()
                .get<CoroutineContext>(CoroutineModule.ioContextName)
            val result = withContext(ioDispatcher) {
                block()
            }
            callback?.onResult(result)
        }
    }
}

fun <T> launchToCallback(
    block: suspend () -> Result<ApiException, PagedList<T>>,
    callback: PagedListCallback<T>,
    scope: CoroutineScope?
) {
    // Success unpacks the PagedList into onPageLoaded in the order items, count, offset, limit.
    scope?.apply {
        val koin = KoinProvider.getKoin()
        val mainDispatcher = koin.get<CoroutineContext>(CoroutineModule.mainContextName)
        launch(mainDispatcher) {
            val ioDispatcher = KoinProvider.getKoin()
                .get<CoroutineContext>(CoroutineModule.ioContextName)
            when (val result = withContext(ioDispatcher) {
                block()
            }) {
                is Result.Success -> callback.onPageLoaded(
                    result.value.items,
                    result.value.count,
                    result.value.offset,
                    result.value.limit
                )
                is Result.Failure -> callback.onError(result.error)
            }
        }
    } ?: callback.onError(ApiException("Scope missing"))
}

fun <T> launchToCallbackOnMain(
    block: suspend () -> T,
    callback: ResultListener<T>?,
    scope: CoroutineScope?
) {
    scope?.apply {
        // This launch has no dispatcher and uses the scope's own context. Only the callback is
        // moved to main, by the withContext below.
        launch {
            val koin = KoinProvider.getKoin()
            val ioDispatcher = koin.get<CoroutineContext>(CoroutineModule.ioContextName)
            val result = withContext(ioDispatcher) {
                block()
            }
            val mainDispatcher = KoinProvider.getKoin()
                .get<CoroutineContext>(CoroutineModule.mainContextName)
            withContext(mainDispatcher) {
                callback?.onResult(result)
            }
        }
    }
}

/**
 * Divides by 100.0 without clamping, so 25 gives 0.25 and 150 gives 1.5.
 */
fun Int.percentToDouble(): Double {
    return this / 100.0
}
