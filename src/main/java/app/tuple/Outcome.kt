package app.tuple

/**
 * The outcome of a call that may throw: a [Success] with its value or a [Failure] with the error caught.
 */
sealed class Outcome<out T> {

    data class Success<out T>(val value: T) : Outcome<T>()

    data class Failure(val error: Throwable) : Outcome<Nothing>()
}
