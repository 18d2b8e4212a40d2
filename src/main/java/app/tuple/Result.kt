package app.tuple

/**
 * The outcome of an operation: a [Success] with its value, or a [Failure] with its error.
 * The error type comes first, as in `Result<ApiException, Session>`.
 */
sealed class Result<out E, out V> {

    data class Success<out V>(val value: V) : Result<Nothing, V>()

    data class Failure<out E>(val value: E) : Result<E, Nothing>() {
        val error: E get() = value
        val exception: E get() = value
    }

    val isSuccess: Boolean get() = this is Success

    /** [ifLeft] with the error of a failure, or [ifRight] with the value of a success. */
    inline fun <R> fold(ifLeft: (E) -> R, ifRight: (V) -> R): R = when (this) {
        is Failure -> ifLeft(value)
        is Success -> ifRight(value)
    }

    /** True for a success whose value satisfies [predicate]; false for a failure. */
    inline fun exists(predicate: (V) -> Boolean): Boolean = this is Success && predicate(value)

    /** A success with its value transformed; a failure stays as it is. */
    inline fun <R> map(transform: (V) -> R): Result<E, R> = fold({ Failure(it) }, { Success(transform(it)) })

    companion object {
        @JvmStatic
        fun <V> success(value: V): Result<Nothing, V> = Success(value)

        @JvmStatic
        fun <E> failure(error: E): Result<E, Nothing> = Failure(error)

        @JvmStatic
        fun <E> error(error: E): Result<E, Nothing> = Failure(error)
    }
}

fun <V> success(value: V): Result<Nothing, V> = Result.Success(value)

fun <E> failure(error: E): Result<E, Nothing> = Result.Failure(error)

fun <V> successResult(value: V): Result<Nothing, V> = Result.Success(value)

fun <V> successOf(value: V): Result<Nothing, V> = Result.Success(value)

fun <E> errorResult(error: E): Result<E, Nothing> = Result.Failure(error)

fun <V> V.asSuccess(): Result<Nothing, V> = Result.Success(this)

fun <E> E.asFailure(): Result<E, Nothing> = Result.Failure(this)

/** The value of a [Result.Success], or null for a [Result.Failure]. */
fun <E, V> Result<E, V>.valueOrNull(): V? = (this as? Result.Success<V>)?.value

fun <E, V> Result<E, V>.resultOrNull(): V? = valueOrNull()

fun <E, V> Result<E, V>.unwrap(): V? = valueOrNull()

@JvmName("unwrapResult")
fun <E, V> unwrap(result: Result<E, V>): V? = result.valueOrNull()

fun <E, V> Result<E, V>.getOrNull(): V? = valueOrNull()

/** The same outcome as a [Result]: a left becomes a failure, a right a success. */
inline fun <E, V> Result<E, V>.onSuccess(action: (V) -> Unit): Result<E, V> = also { if (it is Result.Success) action(it.value) }

inline fun <E, V> Result<E, V>.onFailure(action: (E) -> Unit): Result<E, V> = also { if (it is Result.Failure) action(it.value) }

fun <E, V> arrow.core.Either<E, V>.toResult(): Result<E, V> = fold({ Result.Failure(it) }, { Result.Success(it) })

/** The same outcome as an arrow Either: a failure becomes a left, a success a right. */
fun <E, V> Result<E, V>.toEither(): arrow.core.Either<E, V> = fold({ arrow.core.Either.left(it) }, { arrow.core.Either.right(it) })
