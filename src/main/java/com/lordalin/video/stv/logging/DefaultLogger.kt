/*
 * Implements the logging interface by forwarding every call to the app's helper Logger. The Option
 * overloads unwrap the throwable: Some passes it along, while None logs only the message.
 */
package com.lordalin.video.stv.logging

import arrow.core.None
import arrow.core.Option
import arrow.core.Some

object DefaultLogger : Logger {

    override fun info(
            subtag: String,
            message: String
    ) {
        com.lordalin.video.stv.helper.Logger.info(subtag, message)
    }

    override fun debug(
            subtag: String,
            message: String
    ) {
        com.lordalin.video.stv.helper.Logger.debug(subtag, message)
    }

    override fun info(
            subtag: String,
            message: String,
            throwable: Option<Throwable>
    ) {
        // This info overload with a throwable logs at warn level, not info.
        when (throwable) {
            is Some -> com.lordalin.video.stv.helper.Logger.warn(subtag, message, throwable.t)
            is None -> com.lordalin.video.stv.helper.Logger.warn(subtag, message)
        }
    }

    override fun debug(
            subtag: String,
            message: String,
            throwable: Option<Throwable>
    ) {
        when (throwable) {
            is Some -> com.lordalin.video.stv.helper.Logger.debug(subtag, message, throwable.t)
            is None -> com.lordalin.video.stv.helper.Logger.debug(subtag, message)
        }
    }
}
