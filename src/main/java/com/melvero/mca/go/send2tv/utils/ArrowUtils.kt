package com.melvero.mca.go.send2tv.utils

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Try
import arrow.core.getOrElse

@PublishedApi internal const val DEFAULT_STRING_VALUE = ""
@PublishedApi internal const val DEFAULT_INT_VALUE = 0
@PublishedApi internal const val DEFAULT_LONG_VALUE = 0L

/**
 * Returns the value of the Option, or a default value for String, Int or Long when it is empty.
 */
inline fun <reified T : Any> Option<T>.getOrDefault():T =
    when(T::class){
        // Each default is cast to T only in the branch where T is that exact class, so the cast
        // holds. Any other T throws IllegalArgumentException even when the Option holds a value,
        // because the type is checked before emptiness.
        String::class -> this.getOrElse { DEFAULT_STRING_VALUE as T}
        Int::class -> this.getOrElse { DEFAULT_INT_VALUE as T}
        Long::class -> this.getOrElse { DEFAULT_LONG_VALUE as T}
        else -> { throw IllegalArgumentException("Did not find a getOrDefault for class ${T::class.simpleName}") }
    }


/**
 * Runs [block] with the value of the Option if it is not None. Otherwise ignores it.
 */

inline fun <T> Option<T>.ignoreEmpty(crossinline block: (it:T) -> Unit){
    when(this){
        is Some -> block(this.t)
        is None -> {
            // This block is ignored.
        }
    }
}

/**
 * Runs ifEmpty only for None. A Some value is ignored.
 */
inline fun <T> Option<T>.onEmpty(crossinline ifEmpty: () -> Unit){
    when(this){
        is None -> ifEmpty()
        is Some -> this.t
    }
}

/**
 * Runs [block] with the exception when this [Try] is a failure.
 */
inline fun <T> Try<T>.onFail(crossinline block: (throwable: Throwable) -> Unit) {
    // Returns Unit, so unlike onFailure it cannot be chained.
    when (this) {
        is Try.Success -> value
        is Try.Failure -> block(exception)
    }
}

/**
 * Runs [block] with the exception when this [Try] is a failure and returns this [Try].
 */
inline fun <T> Try<T>.onFailure(crossinline block: (throwable: Throwable) -> Unit): Try<T> {
    when (this) {
        is Try.Success -> value
        is Try.Failure -> block(exception)
    }
    // Returns the same instance so further calls can be chained.
    return this
}

/**
 * Runs [block] with the left value when this [Either] is a left and returns this [Either].
 */
inline fun <T> Either<String, T>.onLeft(crossinline block: (throwable: String) -> Unit): Either<String, T> {
    // Only Either values with a String left side get this extension.
    when (this) {
        is Either.Right -> b
        is Either.Left -> block(a)
    }
    return this
}
