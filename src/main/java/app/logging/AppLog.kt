package app.logging

import app.log.TaggedLogger
import app.log2.PayTvLogger

/**
 * The player's logger: the app's logger under the name the player classes use
 * (`AppLog.logger.d(...)` from Java, `AppLog.d(...)` from Kotlin).
 */
object AppLog : TaggedLogger(PayTvLogger.tag) {

    @JvmField val logger = PayTvLogger

    @JvmField val log = PayTvLogger

    @JvmField val LOGGER = PayTvLogger
}
