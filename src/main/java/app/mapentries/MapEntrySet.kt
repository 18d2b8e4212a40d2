/*
 * Entry-set base: the final contains and remove delegate to the abstract containsMapping and
 * removeMapping, and removeMapping accepts entries of any key and value types.
 */
package app.mapentries

import kotlin.collections.AbstractMutableSet

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {


    final override operator fun contains(element: E): Boolean {
        return containsMapping(element)
    }

    final override fun remove(element: E): Boolean {
       return removeMapping(element)
    }
    abstract fun containsMapping(element: Map.Entry<K,V> ) : Boolean
    abstract fun removeMapping(element: Map.Entry<*,*>) : Boolean
}
