/*
 * Declares one reset operation that reports its outcome as a Boolean.
 */
package cache.local

interface Resettable {
    fun reset(): Boolean
}
