package strings

/** The part before the first [delimiter]; the whole string when it has none. */
fun String.beforeDelimiter(delimiter: String): String = substringBefore(delimiter)

/** The part before the last [delimiter]; the whole string when it has none. */
fun String.beforeLastDelimiter(delimiter: String): String = substringBeforeLast(delimiter)
