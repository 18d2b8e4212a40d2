package app.home

import app.log.TaggedLogger

/** A logger tagged with the class's simple name, for the cover adapters' traces. */
inline fun <reified T> logger(): TaggedLogger = TaggedLogger(T::class.java.simpleName)

/** A verbose trace; the message is built only when a log tree is planted. */
fun TaggedLogger.s(message: () -> Any?) = v(null, message)
