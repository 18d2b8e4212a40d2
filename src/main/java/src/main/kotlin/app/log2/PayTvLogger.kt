package app.log2

import app.log.TaggedLogger

/**
 * Logger for PayTV
 */

object PayTvLogger : TaggedLogger("PayTV")
