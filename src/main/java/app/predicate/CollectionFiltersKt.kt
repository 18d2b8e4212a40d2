package app.predicate

import d2.a_2

/**
 * Each call builds a fresh filter from FilterHolder and wraps this list.
 */
fun <A> List<A>.anyMatch(predicate: (A) -> Boolean): Boolean =
    with(FilterHolder.createFilter()) { a_2(this@anyMatch).b(predicate) }

fun <A> List<A>.noneMatch(predicate: (A) -> Boolean): Boolean =
    with(FilterHolder.createFilter()) { a_2(this@noneMatch).a(predicate) }
