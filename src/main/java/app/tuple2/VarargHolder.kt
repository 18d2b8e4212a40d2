/*
 * Keeps a vararg array so a destructuring declaration can read values by position, cast to
 * whatever type the receiving variable expects.
 */
package app.tuple2

internal class VarargHolder(vararg parameters: Any?) {

    private val values = parameters

    operator fun <T> component1(): T = getValue(0)

    operator fun <T> component2(): T = getValue(1)

    operator fun <T> component3(): T = getValue(2)

    operator fun <T> component4(): T = getValue(3)

    operator fun <T> component5(): T = getValue(4)

    operator fun <T> component6(): T = getValue(5)
    
    /**
     * Because of erasure the cast is unchecked here. A wrong type fails later at the use site, and
     * an index past the array size throws ArrayIndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(i: Int): T = values[i] as T
}
