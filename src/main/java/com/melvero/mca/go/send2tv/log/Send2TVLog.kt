/*
 * log returns the object itself; each level method calls android.util.Log with the text built by
 * join.
 */
package com.melvero.mca.go.send2tv.log

import android.util.Log

/**
 * The send-to-TV log: every call writes its messages, joined by spaces, under one tag; a lambda
 * message is evaluated only when written.
 */
object Send2TVLog {

    private const val TAG = "Send2TV"

    val log: Send2TVLog get() = this

    fun v(vararg message: Any?) { Log.v(TAG, join(message)) }

    fun d(vararg message: Any?) { Log.d(TAG, join(message)) }

    fun i(vararg message: Any?) { Log.i(TAG, join(message)) }

    fun w(vararg message: Any?) { Log.w(TAG, join(message)) }

    /**
     * error joins as the last item; when it is null, join drops it, so e("x") writes just "x".
     */
    fun e(vararg message: Any?, error: Any? = null) { Log.e(TAG, join(arrayOf(*message, error))) }

    /**
     * The cast resolves the call to the vararg overload, which hands the lambda to join as a
     * Function0.
     */
    fun v(message: () -> Any?) = v(message as Any)

    fun d(message: () -> Any?) = d(message as Any)

    fun i(message: () -> Any?) = i(message as Any)

    fun w(message: () -> Any?) = w(message as Any)

    fun e(message: () -> Any?) = e(message as Any)

    /**
     * t writes at verbose level, the same as v.
     */
    fun t(message: () -> Any?) = v(message as Any)

    /**
     * Drops nulls, invokes lambdas and turns throwables into stack traces; d("a", null, 2) writes
     * "a 2".
     */
    private fun join(message: Array<out Any?>): String = message.filterNotNull().joinToString(" ") {
        when (it) {
            is Function0<*> -> it().toString()
            is Throwable -> Log.getStackTraceString(it)
            else -> it.toString()
        }
    }
}
