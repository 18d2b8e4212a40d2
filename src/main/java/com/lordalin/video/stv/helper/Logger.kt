package com.lordalin.video.stv.helper

import com.melvero.mca.gvpclient.util.GvpLogger
import g.a.b_2

object Logger {
    /**
     * Starts disabled, so every level prints nothing until updateEnabled turns it on.
     */
    private var enabled = false

    private fun updateEnabled(value: Boolean) {
        // A true value is not enough; b_2.a() must also be above zero.
        enabled = value && b_2.a() > 0
        // Printed only when the new state is enabled, because verbose checks the flag.
        verbose("STVLib", "[Log] enabled=$enabled")
    }

    /**
     * Generates Java overloads for the default t and tag.
     */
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

    fun disable() {
        updateEnabled(false)
        // GvpLogger is switched off as well, so both go quiet together.
        GvpLogger.disable()
    }

    private fun printVerbose(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        // Every print method calls b_2.a with the tag before the message.
        b_2.a(tag)
        if (t != null) {
            b_2.a(t, "[$prefix] - $msg")
        } else {
            // An empty array is spread into the vararg parameter, since no format arguments are
            // passed.
            b_2.a("[$prefix] - $msg", *emptyArray<Any>())
        }
    }

    private fun printDebug(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        b_2.a(tag)
        if (t != null) {
            b_2.b(t, "[$prefix] - $msg")
        } else {
            b_2.b("[$prefix] - $msg")
        }
    }

    private fun printInfo(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        b_2.a(tag)
        if (t != null) {
            b_2.c(t, "[$prefix] - $msg")
        } else {
            b_2.c("[$prefix] - $msg")
        }
    }

    private fun printWarn(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        b_2.a(tag)
        if (t != null) {
            b_2.d(t, "[$prefix] - $msg")
        } else {
            b_2.d("[$prefix] - $msg")
        }
    }

    private fun printError(moduleTag: String, msg: String, t: Throwable?, tag: String) {
        val prefix = buildPrefix(moduleTag)
        b_2.a(tag)
        if (t != null) {
            b_2.e(t, "[$prefix] - $msg")
        } else {
            b_2.e("[$prefix] - $msg")
        }
    }

    private fun buildPrefix(moduleTag: String): String {
        val sb = StringBuilder()
        // An empty moduleTag adds no brackets; "Epg" on thread 12 named "main" gives "[Epg] [12,
        // main] ".
        if (moduleTag != "") {
            sb.append("[").append(moduleTag).append("]")
        }
        sb.append(" [").append(Thread.currentThread().id).append(", ")
        sb.append(Thread.currentThread().name).append("] ")
        return sb.toString()
    }
}
