package app.log2

import app.log.TaggedLogger

/**
 * Logger for PayTV
 */

object PayTvLogger : TaggedLogger("PayTV") {

    /** The logger itself under the names that its callers use (static fields for the Java callers). */
    @JvmField val instance = this
    @JvmField val log = this
    @JvmField val logger = this
    @JvmField val LOG = this
    @JvmField val LOGGER = this
    @JvmField val Companion = this

    @JvmStatic fun getInstance() = this

    /** Tags of the flows that log under their own name. */
    object Tags {
        const val PLAYBACK = "Playback"
        const val PURCHASE = "Purchase"
    }
}
