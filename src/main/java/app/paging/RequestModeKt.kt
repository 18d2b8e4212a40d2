/*
 * Module-internal shorthand that is true only for REAL.
 */
package app.paging

internal val RequestMode.isReal get() = this == RequestMode.REAL
