package component.strings.handler

import com.ice.restring.Restring
import com.lordalin.video.stv.helper.Logger

/**
 * Hands the remote strings that the TV app holds for a locale to Restring, which serves them in place of the built-in
 * strings, and prints them, one line each, to the debug log.
 */
object StringsComponentHandler {

    fun printMap(locale: String, strings: Map<String, String>) {
        strings.forEach { (key, value) -> Logger.debug("StringsComponentHandler", "[$locale] $key = $value") }
        Restring.setStrings(locale, strings)
    }
}
