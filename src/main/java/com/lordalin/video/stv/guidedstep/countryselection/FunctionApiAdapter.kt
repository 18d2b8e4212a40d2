package com.lordalin.video.stv.guidedstep.countryselection

/**
 * Wraps a Kotlin lambda for callers expecting a_2; null results pass through unchanged.
 */
internal class FunctionApiAdapter<T, R>(private val function: (T) -> R?) : a.b.a.c.a_2<T, R?> {

    override fun apply(t: T): R? {
        return function.invoke(t)
    }
}
