package textutils

/** The text as a number, or null when it is not one. */
fun String?.parseLongOrNull(): Long? = this?.toLongOrNull()
