/*
 * Reads a BehaviorSubject of Option once and branches on whether it holds a value, and subscribes
 * observables with their subscription kept in a Send2TVDisposable. The read helpers never
 * subscribe, so they only see the value present at call time.
 */
package com.melvero.mca.go.send2tv.utils

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.extensions.option.monad.flatten
import arrow.core.toOption
import io.reactivex.rxkotlin.subscribeBy
import com.melvero.mca.go.send2tv.di.RxModule
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.debug.KoinProvider

/**
 * Before the first emission value is null; toOption().flatten() folds that null and a stored None
 * into one None, so both run ifFailure.
 */
fun <T> BehaviorSubject<Option<T>>.fold(ifFailure: () -> Unit, ifSuccess: (T) -> Unit) = when (val value = value.toOption().flatten()) {
    is None -> ifFailure()
    is Some -> ifSuccess(value.t)
}

fun <T, R> BehaviorSubject<Option<T>>.getOrThrow(throwable: Throwable, ifSuccess: (T) -> R) {
    when (val value = value.toOption().flatten()) {
        is None -> throw throwable
        is Some -> ifSuccess(value.t)
    }
}

fun <T> BehaviorSubject<Option<T>>.either(): Either<Exception, T> = value?.toEither { IllegalStateException("There is no value") }
    ?: Either.left(IllegalStateException("There is no value"))

fun <T> BehaviorSubject<Option<T>>.ignoreEmpty(block: (T) -> Unit) = when (val value = value.toOption().flatten()) {
    is None -> Unit
    is Some -> block(value.t)
}

/**
 * onNext runs on the scheduler Koin binds to RxModule.NAMED_SCHEDULER_IO, and the subscription
 * stays active until disposables.dispose() is called.
 */
fun <T : Any> Observable<T>.observeOnNext(disposables: Send2TVDisposable, block: (t: T) -> Unit) {
    disposables.add(
        this
            .observeOn(KoinProvider.getKoin().get<Scheduler>(Scheduler::class, RxModule.NAMED_SCHEDULER_IO, null))
            .subscribeBy(onNext = block)
    )
}
