package app.extensions

import java.util.Locale

/**
 * Fills the `%s`/`%d` placeholders of a (localized) text with its arguments, in the default locale.
 */
object StringFormatter {

    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(Locale.getDefault(), format, *args)

    @JvmStatic
    fun formatWithArg(format: String, arg: Any?): String = format(format, arg)
}

/** Fills this text's placeholders with [args], as [StringFormatter.format]. */
fun String.formatWith(vararg args: Any?): String = StringFormatter.format(this, *args)
