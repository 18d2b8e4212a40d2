package app.log

import android.util.Log
import timber.log.Timber

/**
 * A logger that writes through Timber under its own tag (or the tag a call gives). Messages may be
 * any value, a Throwable (logged with its stack trace) or a lambda, which is only evaluated when
 * a Timber tree is planted.
 */
open class TaggedLogger(val tag: String) {

    fun log(priority: Int, tag: Any?, message: Any?) {
        if (Timber.treeCount() == 0) return
        val value = if (message is Function0<*>) message() else message
        val logTag = when (tag) {
            null -> this.tag
            is Class<*> -> tag.simpleName
            else -> tag.toString()
        }
        if (value is Throwable) Timber.tag(logTag).log(priority, value)
        else Timber.tag(logTag).log(priority, value.toString())
    }

    /** Logs the name of the calling method, as d() does. */
    fun v() = v(Throwable().stackTrace.getOrNull(1)?.methodName)
    fun v(message: Any?) = log(Log.VERBOSE, null, message)
    fun v(tag: Any?, message: Any?) = log(Log.VERBOSE, tag, message)
    fun v(tag: String? = null, message: () -> Any?) = log(Log.VERBOSE, tag, message)

    /** Logs the name of the calling method, as debug() does. */
    fun d() = d(Throwable().stackTrace.getOrNull(1)?.methodName)
    fun d(message: Any?) = log(Log.DEBUG, null, message)
    fun d(tag: Any?, message: Any?) = log(Log.DEBUG, tag, message)
    fun d(tag: String? = null, message: () -> Any?) = log(Log.DEBUG, tag, message)

    fun i(message: Any?) = log(Log.INFO, null, message)
    fun i(tag: Any?, message: Any?) = log(Log.INFO, tag, message)
    fun i(tag: String? = null, message: () -> Any?) = log(Log.INFO, tag, message)
    /** Several values under one tag, logged as one line. */
    fun i(tag: Any?, message: Any?, vararg more: Any?) = log(Log.INFO, tag, (listOf(message) + more).joinToString(" "))

    fun w(message: Any?) = log(Log.WARN, null, message)
    fun w(tag: Any?, message: Any?) = log(Log.WARN, tag, message)
    fun w(tag: String? = null, message: () -> Any?) = log(Log.WARN, tag, message)

    fun e(message: Any?) = log(Log.ERROR, null, message)
    fun e(tag: Any?, message: Any?) = log(Log.ERROR, tag, message)
    /** Java callers pass (message, null), as to a (message, throwable) logger: the text is then the message. */
    fun e(tag: String? = null, message: (() -> Any?)?) = if (message == null) e(tag as Any?) else log(Log.ERROR, tag, message)

    fun verbose(message: Any?) = v(message)
    fun verbose(tag: String? = null, message: () -> Any?) = v(tag, message)
    /** Logs the name of the method that calls it. */
    fun debug() = d(Throwable().stackTrace.getOrNull(1)?.methodName)
    fun debug(message: Any?) = d(message)
    fun debug(tag: Any?, message: Any?) = d(tag, message)
    fun debug(tag: String? = null, message: () -> Any?) = d(tag, message)
    fun info(message: Any?) = i(message)
    fun info(tag: Any?, message: Any?) = i(tag, message)
    fun info(tag: String? = null, message: () -> Any?) = i(tag, message)
    fun warn(message: Any?) = w(message)
    fun warn(tag: Any?, message: Any?) = w(tag, message)
    fun warn(tag: String? = null, message: () -> Any?) = w(tag, message)
    fun error(message: Any?) = e(message)
    fun error(tag: Any?, message: Any?) = e(tag, message)
    fun error(tag: String? = null, message: (() -> Any?)?) = e(tag, message)

    fun logVerbose(message: Any? = "") = v(message)
    fun logDebug(message: Any? = "") = d(message)
    fun logd(message: Any?) = d(message)
    fun logI(message: Any?) = i(message)
    fun loge(message: Any?) = e(message)

    /** Logs a step of a traced flow, at debug level. */
    fun t(message: () -> Any?) = d(null, message)
    fun t(message: Any?) = d(message)

    /** The logger called as a function, as in `PayTvLogger.instance { "..." }`: a debug message. */
    operator fun invoke(message: () -> Any?) = d(null, message)

    /** Logs a step of the sign-in flow, at debug level under the tag "signing_flow". */
    fun signing_flow(message: () -> Any?) = d("signing_flow", message)
}
