package com.lordalin.video.stv.guidedstep.countryselection

/**
 * Wraps a Kotlin lambda for callers expecting androidx.arch.core.util.Function; null results pass through unchanged.
 */
internal class FunctionApiAdapter<T, R>(private val function: (T) -> R?) : androidx.arch.core.util.Function<T, R?> {

    override fun apply(t: T): R? {
        return function.invoke(t)
    }
}
