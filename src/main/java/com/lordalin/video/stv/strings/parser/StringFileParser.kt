package com.lordalin.video.stv.strings.parser

import android.content.Context
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.strings.model.StringResources
import org.simpleframework.xml.core.Persister

object StringFileParser {

    private const val TAG = "StringFileParser"

    /**
     * It parses the strings.xml file of the given assets directory, into a StringResources object
     *
     * @param path Path to the assets directory containing the strings file (xml).
     * @return A StringResources object parsed from the xml file.
     */
    internal fun parseStrings(
        context: Context,
        path: String
    ): StringResources {
        // A new Persister is built on every call.
        val serializer = Persister()
        // use closes the stream even when read throws. A missing file or a parse failure
        // propagates to the caller, since nothing is caught here.
        context.assets.open("$path/strings.xml").use { inputStream ->
            val stringResources = serializer.read(StringResources::class.java, inputStream)
            Logger.info(
                TAG,
                "Parsed file assets/$path/strings.xml: ${stringResources.strings.size} strings"
            )
            return stringResources
        }
    }
}
