/*
 * Declares info and debug logging, each in a plain form and a form taking an optional throwable as
 * an Option, so callers need not pass null when there is no error.
 */
package com.lordalin.video.stv.logging

import arrow.core.Option

/**
 * Logging abstraction whose default implementation, [DefaultLogger],
 * delegates to [com.lordalin.video.stv.helper.Logger].
 */
interface Logger {

    fun info(
            subtag: String,
            message: String
    )

    fun info(
            subtag: String,
            message: String,
            throwable: Option<Throwable>
    )

    fun debug(
            subtag: String,
            message: String
    )

    fun debug(
            subtag: String,
            message: String,
            throwable: Option<Throwable>
    )
}
