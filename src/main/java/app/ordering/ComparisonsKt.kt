package app.ordering

import java.util.Comparator

/**
 * Top-level wrappers let callers avoid naming MinComparisons or MaxComparisons directly.
 */
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = MinComparisons.compareValues(a, b)

public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = MinComparisons.naturalOrder()

public fun <T> reverseOrder(comparator: Comparator<T>): Comparator<T> = MinComparisons.reverseOrder(comparator)

/**
 * Returns the greater of two values according to their natural order.
 * If values are equal, this returns the first value.
 */
public fun <T : Comparable<T>> maxOf(a: T, b: T): T = MaxComparisons.maxOf<T>(a, b)
