/*
 * Holds two values as an arrow Kind and prints itself as Tuple2.
 */
package app.tuple

import arrow.Kind as BaseResult

data class Pair<A1, A2>(
    val first: A1,
    val second: A2
) : BaseResult<BaseResult<Any?, A1>, A2> {
    override fun toString(): String = "Tuple2(a=$first, b=$second)"

    companion object
}
