/*
 * Strips brackets and spaces from toString: [a, b] gives a,b.
 */
package app.extensions

fun <E> List<E>?.listToCompactString(): String {
    return toString()
        .replace("[", "")
        .replace("]", "")
        .replace(" ", "")
}
