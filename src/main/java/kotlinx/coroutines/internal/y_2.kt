/*
 * Abstract base whose b orders two instances by f() of their a() results, returning false if
 * either is null.
 */
package kotlinx.coroutines.internal

import kotlinx.coroutines.s0_2

abstract class y_2 {
    abstract fun a(): c_2<*>?

    abstract fun c(affected: Any?): Any?

    fun b(that: y_2): Boolean {
        val a = a() ?: return false
        val b = that.a() ?: return false
        return a.f() < b.f()
    }

    override fun toString(): String = s0_2.a(this) + "@" + s0_2.b(this)
}
