package extensions

/** Fills the format arguments of a localized text ("%1$d", "%s", ...). */
fun String.formatText(vararg args: Any?): String = String.format(this, *args)
