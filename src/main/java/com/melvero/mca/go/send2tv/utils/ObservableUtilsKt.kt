package com.melvero.mca.go.send2tv.utils

import arrow.core.Either
import app.tuple.None
import app.tuple.Option
import app.tuple.Some
import arrow.core.extensions.option.monad.flatten
import arrow.core.toOption
import au.e
import com.melvero.mca.go.send2tv.di.RxModule
import cu.a_2
import jt.c_2
import jt.h_2
import app.debug.KoinProvider

/**
 * A null result and an empty Option both count as no value and run ifFailure.
 */
fun <T> a_2<Option<T>>.fold(ifFailure: () -> Unit, ifSuccess: (T) -> Unit) = when (val value = Q().toOption().flatten()) {
    is None -> ifFailure()
    is Some -> ifSuccess(value.t)
}

/**
 * Throws the given throwable when there is no value; the result of ifSuccess is not returned.
 */
fun <T, R> a_2<Option<T>>.getOrThrow(throwable: Throwable, ifSuccess: (T) -> R) {
    when (val value = Q().toOption().flatten()) {
        is None -> throw throwable
        is Some -> ifSuccess(value.t)
    }
}

/**
 * Both a null result and an empty Option become Left with an IllegalStateException.
 */
fun <T> a_2<Option<T>>.either(): Either<Exception, T> = Q()?.toEither { IllegalStateException("There is no value") }
    ?: Either.left(IllegalStateException("There is no value"))

/**
 * With no value the block is skipped and nothing else happens.
 */
fun <T> a_2<Option<T>>.ignoreEmpty(block: (T) -> Unit) = when (val value = Q().toOption().flatten()) {
    is None -> Unit
    is Some -> block(value.t)
}

/**
 * The subscription goes into disposables, so their dispose() ends it; the scheduler is looked up
 * under RxModule.NAMED_SCHEDULER_IO.
 */
fun <T> c_2<T>.observeOnNext(disposables: Send2TVDisposable, block: (t: T) -> Unit) {
    disposables.add(
        this
            .x(KoinProvider.getKoin().get<h_2>(h_2::class, RxModule.NAMED_SCHEDULER_IO, null))
            .e(onNext = block)
    )
}
