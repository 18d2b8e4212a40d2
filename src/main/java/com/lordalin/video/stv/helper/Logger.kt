/*
 * Routes all library logging through Timber. A single enabled flag gates every level, and that
 * flag stays false until init plants a tree. Each public level method checks the flag, then builds
 * a prefix from the module tag and the current thread and logs under a per-call Timber tag. Short
 * aliases forward to these methods, and disable also turns off GvpLogger.
 */
package com.lordalin.video.stv.helper

import com.melvero.mca.gvpclient.util.GvpLogger
import timber.log.Timber

object Logger {
    /**
     * Starts false, so every log call before init is dropped.
     */
    private var enabled = false

    private fun updateEnabled(value: Boolean) {
        // A true value is not enough; a Timber tree must also be planted.
        enabled = value && Timber.treeCount() > 0
        // This runs after the flag is set, so the message appears only when logging ends up
        // enabled.
        verbose("STVLib", "[Log] enabled=$enabled")
    }

    @JvmOverloads
    fun verbose(moduleTag: String, msg: String, t: Throwable? = null, tag: String = "STVLib") {
        if (enabled) {
            printVerbose(moduleTag, msg, t, tag)
        }
    }

    @JvmOverloads
    fun debug(moduleTag: String, msg: String, t: Throwable? = null, tag: String = "STVLib") {
        if (enabled) {
            printDebug(moduleTag, msg, t, tag)
        }
    }

    @JvmOverloads
    fun info(moduleTag: String, msg: String, t: Throwable? = null, tag: String = "STVLib") {
        if (enabled) {
            printInfo(moduleTag, msg, t, tag)
        }
    }

    @JvmOverloads
    fun warn(moduleTag: String, msg: String, t: Throwable? = null, tag: String = "STVLib") {
        if (enabled) {
            printWarn(moduleTag, msg, t, tag)
        }
    }

    @JvmOverloads
    fun error(moduleTag: String, msg: String, t: Throwable? = null, tag: String = "STVLib") {
        if (enabled) {
            printError(moduleTag, msg, t, tag)
        }
    }

    /**
     * Plants the debug tree and turns logging on; BaseApplication calls it first thing.
     */
    fun init() {
        // A DebugTree is planted only when no tree exists yet, so repeated calls do not add
        // duplicate trees.
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        updateEnabled(true)
    }

    // Shorter forms that callers use.
    fun log(moduleTag: String, msg: String) = debug(moduleTag, msg)

    fun d(moduleTag: String, msg: String) = debug(moduleTag, msg)

    fun i(moduleTag: String, msg: String) = info(moduleTag, msg)

    fun e(moduleTag: String, msg: String, t: Throwable? = null) = error(moduleTag, msg, t)

    fun warning(moduleTag: String, msg: String) = warn(moduleTag, msg)

    /**
     * A null message is logged as the text "null", because Kotlin's nullable toString does not
     * throw.
     */
    fun logError(moduleTag: String, msg: String?, t: Throwable?) = error(moduleTag, msg.toString(), t)

    fun disable() {
        updateEnabled(false)
        // Library-side logging is switched off too, but nothing here switches it back on.
        GvpLogger.disable()
    }

    private fun printVerbose(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        // Every print method sets the tag before the message.
        Timber.tag(tag)
        if (t != null) {
            Timber.v(t, "[$prefix] - $msg")
        } else {
            // Passing an explicit empty argument array keeps the message from being treated as a
            // format with arguments.
            Timber.v("[$prefix] - $msg", *emptyArray<Any>())
        }
    }

    private fun printDebug(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        Timber.tag(tag)
        if (t != null) {
            Timber.d(t, "[$prefix] - $msg")
        } else {
            Timber.d("[$prefix] - $msg")
        }
    }

    private fun printInfo(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        Timber.tag(tag)
        if (t != null) {
            Timber.i(t, "[$prefix] - $msg")
        } else {
            Timber.i("[$prefix] - $msg")
        }
    }

    private fun printWarn(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        Timber.tag(tag)
        if (t != null) {
            Timber.w(t, "[$prefix] - $msg")
        } else {
            Timber.w("[$prefix] - $msg")
        }
    }

    private fun printError(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        Timber.tag(tag)
        if (t != null) {
            Timber.e(t, "[$prefix] - $msg")
        } else {
            Timber.e("[$prefix] - $msg")
        }
    }

    /**
     * For module "EpgHelper" on thread 2 named "main", this gives "[EpgHelper] [2, main] ". An
     * empty module tag leaves out the first bracket pair.
     */
    private fun buildPrefix(moduleTag: String): String {
        val sb = StringBuilder()
        if (moduleTag != "") {
            sb.append("[").append(moduleTag).append("]")
        }
        sb.append(" [").append(Thread.currentThread().id).append(", ")
        sb.append(Thread.currentThread().name).append("] ")
        return sb.toString()
    }
}
