/*
 * maxOf returns b only when a < b, so equal values yield a.
 */
package app.ordering

internal open class MaxComparisons : MinComparisons() {

    companion object {

        @JvmStatic
        fun <T : Comparable<T>> maxOf(a: T, b: T): T {
            return if (a < b) b else a
        }
    }
}
