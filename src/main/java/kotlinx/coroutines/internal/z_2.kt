/*
 * Holds a single q_2 value a, which toString prints as Removed[a].
 */
package kotlinx.coroutines.internal

internal class z_2(
    @JvmField val a: q_2
) {
    override fun toString(): String = "Removed[$a]"
}
