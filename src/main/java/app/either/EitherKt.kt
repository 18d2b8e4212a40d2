/*
 * Builds Either values through Arrow monad comprehension, using a new, empty EitherMonad object
 * for each call.
 */
package app.either

fun <L, A> eitherBlock(block: suspend arrow.typeclasses.MonadContinuation<arrow.Kind<arrow.core.ForEither, L>, *>.() -> A): arrow.core.Either<L, A> {
    // Binding yields Arrow's Kind form, which the cast narrows back to Either.
    return eitherMonad<L>(arrow.core.Either.Companion).binding(block) as arrow.core.Either<L, A>
}

fun <L> eitherMonad(companion: arrow.core.Either.Companion): arrow.core.extensions.EitherMonad<L> {
    return object : arrow.core.extensions.EitherMonad<L> {
    }
}
