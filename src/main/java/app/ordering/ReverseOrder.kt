/*
 * Singleton comparator that calls b.compareTo(a) to invert natural order; reversed() returns
 * NaturalOrder.
 */
package app.ordering

import java.util.Comparator

internal object ReverseOrder : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return NaturalOrder
    }
}
