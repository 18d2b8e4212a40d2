/*
 * List predicates that wrap the list in ListK and query it through the Foldable instance from
 * FilterHolder.
 */
package app.predicate

import arrow.data.ListK

fun <A> List<A>.anyMatch(predicate: (A) -> Boolean): Boolean =
    with(FilterHolder.createFilter()) { ListK(this@anyMatch).exists(predicate) }

fun <A> List<A>.noneMatch(predicate: (A) -> Boolean): Boolean =
    with(FilterHolder.createFilter()) { ListK(this@noneMatch).forAll { !predicate(it) } }
