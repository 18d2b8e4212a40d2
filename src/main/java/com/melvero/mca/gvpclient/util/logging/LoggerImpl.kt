/*
 * Logger that forwards every call to GvpLogger.
 */
package com.melvero.mca.gvpclient.util.logging

import com.melvero.mca.gvpclient.util.GvpLogger

object LoggerImpl : Logger {
    override fun log(tag: String, message: String) = GvpLogger.debug(tag, message)

    /**
     * Writes at debug level, exactly as log does.
     */
    fun logInfo(tag: String, message: String) = GvpLogger.debug(tag, message)

    /**
     * Only the cause's message is kept and is appended after " - ", so a null throwable yields
     * "message - null".
     */
    override fun error(tag: String, message: String, throwable: Throwable?) =
        GvpLogger.error(tag, "$message - ${throwable?.message}")
}
