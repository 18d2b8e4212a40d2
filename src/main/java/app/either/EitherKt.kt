package app.either

/**
 * Runs block in the either monad for L and casts the result unchecked.
 */
fun <L, A> eitherBlock(block: suspend g2.e_2<x1.a_2<Any, L>, *>.() -> A): y1.b_2<L, A> {
    return eitherMonad<L>(y1.b_2.a).p(block) as y1.b_2<L, A>
}

fun <L> eitherMonad(companion: y1.b_2.a_2): z1.b_2<L> {
    return object : z1.b_2<L> {
    }
}
