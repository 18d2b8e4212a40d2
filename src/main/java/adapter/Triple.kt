package adapter

/**
 * This provides a [Triple] of three values
 *
 * @param first the first value
 * @param second the second value
 * @param third the third value
 */
data class Triple<T, U, V>(val first: T, val second: U, val third: V)
