package component.strings.handler

import com.lordalin.video.stv.helper.Logger

/**
 * Prints the remote strings that the TV app holds for a locale, one line each, to the debug log.
 */
object StringsComponentHandler {

    fun printMap(locale: String, strings: Map<String, String>) {
        strings.forEach { (key, value) -> Logger.debug("StringsComponentHandler", "[$locale] $key = $value") }
    }
}
